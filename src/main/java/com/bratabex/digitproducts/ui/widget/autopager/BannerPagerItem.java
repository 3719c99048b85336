/*
 * Page item for one IndexBanner. It builds a full-size, centre-cropped image view that loads the
 * banner image with a placeholder and opens the banner when tapped.
 */
package com.bratabex.digitproducts.ui.widget.autopager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.response.model.IndexBanner;
import com.bratabex.digitproducts.image.ImageLoader;
import com.bratabex.digitproducts.ui.UiHelper;

/**
 * 广告页视图项目复用
 */
public class BannerPagerItem extends ViewRecycler {

    private IndexBanner banner = null;

    public BannerPagerItem(IndexBanner banner) {
        this.banner = banner;
    }

    @Override
    public View createView(final Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // ViewRecycler calls createView only when it has no free cached view, so each image view
        // loads its image once, when it is created.
        ImageLoader.getInstance().loadWithPlaceholder(imageView, banner.getImg(), R.drawable.banner_default_img);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.openBanner(context, banner);
            }
        });

        return imageView;
    }
}
