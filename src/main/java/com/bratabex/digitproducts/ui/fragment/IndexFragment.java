/*
 * Builds a home screen as a vertical stack: one header with an auto-scrolling banner pager and a
 * shortcut grid, then up to eight content sections filled from server data. initData inflates the
 * header once; onRefresh then fires a banner request and an index request, and a successful index
 * response clears the old sections, rebuilds sections 0–6 in order and starts a third request
 * whose result is appended as section 7. Each section is a MenuItem holding a title, an optional
 * right-hand label and icon, and a content view, wrapped in an IndexContainerLayout that is also
 * recorded in sectionLayouts so a later refresh can remove it. A floating audio icon mirrors play
 * state pushed in through updateAudioPlayer.
 */
package com.bratabex.digitproducts.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratabex.digitproducts.AppUtils;
import com.bratabex.digitproducts.R;
import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.response.data.IndexBannerData;
import com.bratabex.digitproducts.http.response.data.IndexData;
import com.bratabex.digitproducts.http.response.model.DetailsData;
import com.bratabex.digitproducts.http.response.model.IndexArticle;
import com.bratabex.digitproducts.http.response.model.IndexBanner;
import com.bratabex.digitproducts.http.response.model.IndexFreeData;
import com.bratabex.digitproducts.http.response.model.IndexGuessLike;
import com.bratabex.digitproducts.http.response.model.IndexHot;
import com.bratabex.digitproducts.http.response.model.IndexOffer;
import com.bratabex.digitproducts.http.response.model.IndexRanking;
import com.bratabex.digitproducts.http.response.model.IndexSpecial;
import com.bratabex.digitproducts.http.response.model.IndexTheme;
import com.bratabex.digitproducts.model.MenuItem;
import com.bratabex.digitproducts.ui.BaseFragment;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.IndexDailySalePriceAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexFreeOfLimitAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexGuessLikeAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexHeaderLightSpotAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexHotRecommendAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexNewsAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexSubscribeAdapter;
import com.bratabex.digitproducts.ui.adapter.IndexTopicAdapter;
import com.bratabex.digitproducts.ui.widget.AudioPlayer;
import com.bratabex.digitproducts.ui.widget.IndexContainerLayout;
import com.bratabex.digitproducts.ui.widget.NonScrollGridView;
import com.bratabex.digitproducts.ui.widget.NonScrollListView;
import com.bratabex.digitproducts.ui.widget.autopager.AdViewPagerLayout;
import com.bratabex.digitproducts.ui.widget.autopager.BannerPagerItem;
import com.bratabex.digitproducts.ui.widget.autopager.ViewRecycler;
import com.bratabex.digitproducts.util.DensityUtils;
import com.bratabex.digitproducts.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {

    /**
     * Parent for the header and every section container; the header is added first in
     * initHeaderView, so sections always follow it.
     */
    @BindView(R.id.index_layout_content_container)
    LinearLayout vLayoutContentContainer;

    @BindView(R.id.index_audio_player_iv)
    ImageView vIvAudioPlayer;

    @BindView(R.id.title_txt_search)
    TextView vTxtSearch;

    /**
     * Last details passed to updateAudioPlayer; stays null until then, which is why initData hides
     * the audio icon.
     */
    private DetailsData audioDetails;
    /**
     * Position handed along with audioDetails when the audio icon opens the play screen.
     */
    private int audioPosition;

    /**
     * Created in initHeaderView, so it is null until initData has run; the lifecycle methods check
     * for that.
     */
    AdViewPagerLayout headerAdPager; // 广告轮播控件
    /**
     * Also assigned only in initHeaderView, so initListeners needs initData to have run first.
     */
    NonScrollGridView headerLightSpotGrid;

    /**
     * Int array from AppUtils.getCoverSize, passed unchanged to the adapters of sections 1, 4, 5,
     * 6 and 7.
     */
    private int[] favoriteIds = null;
    /**
     * Text the search screen opens with; empty until the first index response arrives.
     */
    private String searchKey = "";
    /**
     * Latest index response; section 7 is written into it when its separate request returns.
     */
    private IndexData indexData = null;
    /**
     * Page value passed to and returned by AppUtils.paginate for section 7; reset on each rebuild
     * of that section.
     */
    private int guessPage = 1;
    /**
     * Only the section containers, not the header, so clearing them on refresh leaves the header
     * in place.
     */
    private List<IndexContainerLayout> sectionLayouts = new ArrayList<>();

    private StoreCalls indexRequest = ApiClient.getInstance().getMainRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    /**
     * Starts the banner and index requests independently; their callbacks may arrive in either
     * order, and only the index request drives the refresh spinner.
     */
    @Override
    public void onRefresh() {
        indexRequest.getIndexBanner(new ApiCallback<IndexBannerData>() {
            @Override
            public void onSuccess(IndexBannerData data) {
                handleBanners(data);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleBanners(IndexBannerData bannerData) {
                List<IndexBanner> bannerList = bannerData.getBannerList();
                // An empty or missing banner list leaves the pager exactly as it was, including
                // its visibility.
                if(bannerList == null || bannerList.size() == 0) {
                    return;
                }

                // Each banner is wrapped as a pager item in list order; the list replaces whatever
                // the pager showed before.
                List<ViewRecycler> items = new ArrayList<>();
                for (IndexBanner b : bannerList) {
                    items.add(new BannerPagerItem(b));
                }

                headerAdPager.setItems(items);
                headerAdPager.setVisibility(View.VISIBLE);
            }
        });

        indexRequest.getIndex(new ApiCallback<IndexData>() {
            @Override
            public void onSuccess(IndexData indexData) {
                handleIndex(indexData);
            }

            @Override
            public void onError(Throwable e) {
                // Stops the spinner on failure too, so a failed refresh does not leave it running.
                refreshLayout.setRefreshing(false);
                ToastUtils.showToast(getContext(), e.getMessage());
            }

            // The parameter shadows the field of the same name; showIndexData is what stores it.
            public void handleIndex(IndexData indexData) {
                refreshLayout.setRefreshing(false);
                showIndexData(indexData);
            }
        });
    }

    /**
     * Replaces the whole section stack with the new data. Sections are added in the fixed order 0
     * to 6; any whose list is null or empty adds nothing, so with, say, no themes the stack holds
     * sections 0, 1, 2, 4, 5, 6. Section 7 is appended later by loadGuessLike.
     */
    private void showIndexData(IndexData indexData) {
        this.indexData = indexData;
        searchKey = indexData.getSearchKey();
        vTxtSearch.setText(String.format("大家都在搜：%s", indexData.getSearchKey()));

        // 重置布局
        if(!sectionLayouts.isEmpty()) {
            // Removes only the containers this fragment added, leaving the header view as the
            // container's first child.
            for (IndexContainerLayout containerLayout : sectionLayouts) {
                vLayoutContentContainer.removeView(containerLayout);
            }
            sectionLayouts.clear();
        }

        // Positions 0 to 6 come from this response; position 7 depends on another request and is
        // added in loadGuessLike.
        int i = 0;
        while (i < 7) {
            addSection(i, this.indexData); // 添加子项
            i++;
        }

        loadGuessLike();
    }

    private void loadGuessLike() {
        // Both filter arguments are passed as empty strings; errors are ignored, so on failure the
        // stack simply ends at the last section from the index response.
        indexRequest.getGuessLike("", "", new ApiCallback<IndexGuessLike>() {
            @Override
            public void onSuccess(IndexGuessLike indexGuessLike) {
                handleGuessLike(indexGuessLike);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void handleGuessLike(IndexGuessLike guessLike) {
                // Reads the fragment's indexData field, so the guess list is attached to whatever
                // response was shown last, and section 7 lands after the sections already in the
                // container.
                if(indexData != null) {
                    if(guessLike != null) {
                        indexData.setGuessList(guessLike.getGoodsList());
                        addSection(7, indexData); // 添加子项
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        if(null == audioDetails) {
            vIvAudioPlayer.setVisibility(View.GONE);
        }

        // Loaded before initHeaderView and before any section is built, since section adapters
        // receive this array.
        favoriteIds = AppUtils.getCoverSize(getContext());

        initHeaderView();
    }

    private void initHeaderView() {
        // The header is inflated without a parent and then added to the content container, which
        // places it above every section.
        View headerView = View.inflate(getContext(), R.layout.layout_list_index_container_heaeder, null);
        headerLightSpotGrid = UiHelper.findView(headerView, R.id.index_header_gird_light_spot);
        headerAdPager = UiHelper.findView(headerView, R.id.index_header_layout_auto_scroll_adv);
        // The pager is set to change slide every 5000 and loop; bindSwipeRefresh receives the base
        // class's refresh layout.
        headerAdPager.setAutoScrollTime(5000);
        headerAdPager.enableInfiniteLoop();
        headerAdPager.setIndicatorRes(R.drawable.index_auto_scroll_indicator_selector);
        headerAdPager.setIndicatorGravity(Gravity.CENTER);
        headerAdPager.bindSwipeRefresh(refreshLayout);
        headerLightSpotGrid.setAdapter(new IndexHeaderLightSpotAdapter(getContext()));

        vLayoutContentContainer.addView(headerView);
    }

    /**
     * Auto-scroll runs only while the fragment is resumed; onPause turns it off.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(headerAdPager != null) {
            headerAdPager.setAutoScroll(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(headerAdPager != null) {
            headerAdPager.setAutoScroll(false);
        }
    }

    @Override
    protected void initListeners() {
        headerLightSpotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 4 of the shortcut grid each open their own screen; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        UiHelper.openFirstLightSpot(getContext());
                        break;
                    case 1:
                        UiHelper.openSecondLightSpot(getContext());
                        break;
                    case 2:
                        UiHelper.openThirdLightSpot(getContext());
                        break;
                    case 3:
                        UiHelper.openFourthLightSpot(getContext());
                        break;
                    case 4:
                        UiHelper.openSubscribeList(getContext());
                        break;
                    default:
                        break;
                }
            }
        });

        vIvAudioPlayer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) { // 长按关闭音频播放器
                vIvAudioPlayer.setVisibility(View.GONE);
                return true;
            }
        });
    }

    @Override
    public void setupContent() {
    }

    /**
     * Builds one section from indexData and appends it to the content container and to
     * sectionLayouts. Each case returns early when its list is null or empty, so no container is
     * created for it. The four spacing values are recomputed through DensityUtils.dp on every
     * call.
     */
    private void addSection(int position, IndexData indexData) {
        MenuItem menuItem = null;
        int menuListColumnBottomSpace = DensityUtils.dp(getContext(), 14f);
        int leftRightSpace = DensityUtils.dp(getContext(), 15f);
        int bottomSpace = DensityUtils.dp(getContext(), 17f);
        int horizontalSpace = DensityUtils.dp(getContext(), 18f);

        switch (position) {
            case 0: // 首页资讯
                final List<IndexArticle> articleList = indexData.getArticleList();
                if(articleList == null || articleList.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "资讯");
                // With 8 articles newCount becomes 6 and the header gets the more label and icon;
                // with 4 it stays 4 and both are cleared.
                int newCount = articleList.size();
                if(articleList.size() > 6) {
                    newCount = 6;
                    menuItem.setLabel("查看更多"); // 超过6条显示查看更多按钮
                    menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                } else {
                    menuItem.setLabel(null);
                    menuItem.clearIcon();
                }

                // The header click opens the full news list whether or not the more label is
                // shown.
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openNewsList(getContext());
                    }
                });

                /** 中间滚动栏目 */
                ListView vList = new ListView(getContext());
                vList.setPadding(leftRightSpace, 0, leftRightSpace, bottomSpace); // 下留出空隙
                // The list gets a fixed height of DensityUtils.dp(newCount * 30), for example
                // dp(180) when six rows are shown, since a plain ListView inside the scrolling
                // stack would not size itself to its rows.
                vList.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, DensityUtils.dp(getContext(), newCount * 30)));
                vList.setDivider(null);
                // Divider drawable is removed, but the divider height still spaces rows by the 14
                // value.
                vList.setDividerHeight(menuListColumnBottomSpace);
                vList.setFastScrollEnabled(false);
                vList.setSelector(android.R.color.transparent);
                // 去掉滚动时上下边框
                vList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row positions 0 to 5 map onto the same items of articleList, because the
                        // adapter's list is the leading part of it.
                        UiHelper.openNewsDetails(getContext(), articleList.get(position).getUrl());
                    }
                });

                final List<IndexArticle> list = new ArrayList<>();
                if(articleList.size() > 6) {
                    // Copies at most the first 6 articles into a new list for the adapter.
                    list.addAll(articleList.subList(0, 6));
                } else {
                    list.addAll(articleList);
                }
                vList.setAdapter(new IndexNewsAdapter(list));

                // 设置子项内容视图
                menuItem.setView(vList);
                break;
            case 1: // 限时免费
                final List<IndexFreeData> freeList = indexData.getFreeList();
                if(freeList == null || freeList.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "限时免费");
                menuItem.setLabel("更多");
                menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openFreeOfLimit(getContext());
                    }
                });

                /** 中间滚动栏目 */
                NonScrollGridView vGridView = new NonScrollGridView(getContext());
                // Shows every free item in three columns; clicking opens content by the item's id
                // and type.
                vGridView.setNumColumns(3); // 固定三列
                vGridView.setHorizontalSpacing(horizontalSpace);
                vGridView.setPadding(leftRightSpace, 0, leftRightSpace, bottomSpace); // 各边留出空隙
                vGridView.setSelector(android.R.color.transparent);
                vGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                vGridView.setAdapter(new IndexFreeOfLimitAdapter(freeList, favoriteIds));
                vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UiHelper.openContentByType(getActivity(), freeList.get(position).getId(), freeList.get(position).getType());
                    }
                });

                // 设置子项内容视图
                menuItem.setView(vGridView);
                break;
            case 2: // 专栏订阅
                // The section list sits inside a nullable wrapper, so both the wrapper and its
                // list are checked before building.
                final List<IndexSpecial.IndexSpecialItem> sectionData;
                if(indexData.getSpeciaList() != null) {
                    sectionData = indexData.getSpeciaList().getList();
                } else {
                    sectionData = null;
                }
                if(sectionData == null || sectionData.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "专栏订阅");

                /** 底部查看全部栏目 */
                int columnCount = 0;
                // The footer height is set only when there are more than 2 items, the same
                // condition that adds the footer below.
                if (sectionData.size() > 2) {
                    columnCount = DensityUtils.dp(getContext(), 32f);
                }

                /** 中间滚动栏目 */
                final NonScrollListView vSubscribeList = new NonScrollListView(getContext());
                // With more than 2 items the bottom padding equals the side padding to separate
                // the footer; otherwise it is 0.
                vSubscribeList.setPadding(leftRightSpace, 0, leftRightSpace, sectionData.size() > 2 ? leftRightSpace : 0);
                vSubscribeList.setDivider(null);
                vSubscribeList.setDividerHeight(0);
                vSubscribeList.setFastScrollEnabled(false);
                vSubscribeList.setSelector(android.R.color.transparent);
                // 去掉滚动时上下边框
                vSubscribeList.setOverScrollMode(View.OVER_SCROLL_NEVER);

                // For 5 items a footer showing the total from getAmount is added beneath the rows,
                // 32 dp high on a light rounded background, and it opens the subscribe list; for 2
                // items there is no footer.
                if (sectionData.size() > 2) {
                    TextView viewMore = new TextView(getContext());
                    viewMore.setText(String.format("查看全部%s个", indexData.getSpeciaList().getAmount()));
                    viewMore.setTextSize(12f);
                    viewMore.setGravity(Gravity.CENTER);
                    viewMore.setTextColor(Color.parseColor("#666666"));
                    ListView.LayoutParams listViewLayoutParams = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, columnCount);
                    viewMore.setLayoutParams(listViewLayoutParams);
                    // 底部查看全部背景
                    GradientDrawable bottomShape = new GradientDrawable();
                    bottomShape.setShape(GradientDrawable.RECTANGLE);
                    bottomShape.setCornerRadius(DensityUtils.dp(getContext(), 2f));
                    bottomShape.setColor(Color.parseColor("#F5F5F5"));
                    viewMore.setBackgroundDrawable(bottomShape);
                    viewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiHelper.openSubscribeList(getContext());
                        }
                    });
                    // The footer is added before setAdapter, ahead of the adapter being set.
                    vSubscribeList.addFooterView(viewMore);
                }
                vSubscribeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The footer has its own click listener, so positions here come from the
                        // item rows, which index the start of sectionData.
                        IndexSpecial.IndexSpecialItem item = sectionData.get(position);
                        // Bought items open their subscription details; others open the column
                        // info page.
                        if(item.isBuy()) { // 已购买
                            UiHelper.openSubscribeDetailsById(getContext(), item.getId());
                        } else { // 未购买
                            UiHelper.openColumnInfo(getContext(), item.getId());
                        }
                    }
                });

                final List<IndexSpecial.IndexSpecialItem> leftList = new ArrayList<>();
                // Only the first 3 items are shown: 5 items show 3 rows plus the footer, while
                // exactly 3 show all rows plus the footer.
                if(sectionData.size() > 3) {
                    leftList.addAll(sectionData.subList(0, 3));
                } else {
                    leftList.addAll(sectionData);
                }
                vSubscribeList.setAdapter(new IndexSubscribeAdapter(leftList));

                // 设置子项内容视图
                menuItem.setView(vSubscribeList);
                break;
            case 3: // 专题
                final List<IndexTheme> themes = indexData.getThemeList();
                if(themes == null || themes.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "专题");
                menuItem.setLabel("查看更多");
                menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openTopic(getContext());
                    }
                });

                /** 中间滚动栏目 */
                NonScrollGridView vTopicGridView = new NonScrollGridView(getContext());
                // Every theme is shown in two columns, with the side padding used for spacing in
                // both directions.
                vTopicGridView.setNumColumns(2); // 固定两列
                vTopicGridView.setHorizontalSpacing(leftRightSpace);
                vTopicGridView.setVerticalSpacing(leftRightSpace);
                vTopicGridView.setPadding(leftRightSpace, 0, leftRightSpace, leftRightSpace); // 各边留出空隙
                vTopicGridView.setSelector(android.R.color.transparent);
                vTopicGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                vTopicGridView.setAdapter(new IndexTopicAdapter(themes));

                // 设置子项内容视图
                menuItem.setView(vTopicGridView);
                vTopicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UiHelper.openTopicDetails(getContext(), themes.get(position).getId());
                    }
                });
                break;
            case 4: // 热门推荐
                final List<IndexHot> hotList = indexData.getHotList();
                if(hotList == null || hotList.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "热门推荐");
                menuItem.setLabel("更多");
                menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openHotRecommend(getContext());
                    }
                });

                /** 中间滚动栏目 */
                RecyclerView vHotRecommendRecyclerView = new RecyclerView(getContext());
                // Only bottom padding is set, so the horizontal row runs edge to edge.
                vHotRecommendRecyclerView.setPadding(0, 0, 0, leftRightSpace);

                // A horizontal LinearLayoutManager makes the hot items a sideways scrolling row.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                linearLayoutManager.setReverseLayout(false);
                vHotRecommendRecyclerView.setLayoutManager(linearLayoutManager);
                IndexHotRecommendAdapter hotRecommendAdapter = new IndexHotRecommendAdapter(hotList, favoriteIds);
                vHotRecommendRecyclerView.setAdapter(hotRecommendAdapter);

                // 设置子项内容视图
                menuItem.setView(vHotRecommendRecyclerView);
                // RecyclerView has no item click listener, so clicks come through the adapter's
                // own listener and index hotList by position.
                hotRecommendAdapter.setOnItemClickListener(new IndexHotRecommendAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        UiHelper.openContentByType(getActivity(), hotList.get(position).getId(), hotList.get(position).getType());
                    }
                });
                break;
            case 5: // 每日特价
                final List<IndexOffer> offerList = indexData.getOfferList();
                if(offerList == null || offerList.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "每日特价");
                menuItem.setLabel("更多");
                menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openDailySalePrice(getContext());
                    }
                });

                /** 中间滚动栏目 */
                NonScrollListView vSalePriceListView = new NonScrollListView(getContext());
                vSalePriceListView.setPadding(leftRightSpace, 0, leftRightSpace, 0);
                // Rows are separated by a 1 pixel line in the title bar colour; footer dividers
                // are turned off.
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(getResources().getColor(R.color.color_title_bar_background));
                vSalePriceListView.setDivider(colorDrawable);
                vSalePriceListView.setDividerHeight(1);
                vSalePriceListView.setFastScrollEnabled(false);
                vSalePriceListView.setFooterDividersEnabled(false);
                vSalePriceListView.setSelector(android.R.color.transparent);
                // 去掉滚动时上下边框
                vSalePriceListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                IndexDailySalePriceAdapter salePriceAdapter = new IndexDailySalePriceAdapter(offerList, favoriteIds);
                vSalePriceListView.setAdapter(salePriceAdapter);

                // 设置子项内容视图
                menuItem.setView(vSalePriceListView);
                vSalePriceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every offer is shown, so list positions index offerList directly.
                        UiHelper.openContentByType(getActivity(), offerList.get(position).getId(), offerList.get(position).getType());
                    }
                });
                break;
            case 6: // 榜单
                List<IndexRanking> ranking = indexData.getRankingList();
                if(ranking == null || ranking.size() == 0) {
                    return;
                }
                menuItem = new MenuItem(position, "榜单");
                menuItem.setLabel("更多");
                menuItem.setIcon(getContext(), R.drawable.icon_home_more);
                menuItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.openTopList(getContext());
                    }
                });

                /** 中间滚动栏目 */
                final NonScrollGridView vGuessLikeGridView = new NonScrollGridView(getContext());
                // The ranking grid reuses IndexGuessLikeAdapter with the full ranking list in
                // three columns.
                vGuessLikeGridView.setNumColumns(3); // 固定三列
                vGuessLikeGridView.setHorizontalSpacing(horizontalSpace);
                vGuessLikeGridView.setPadding(leftRightSpace, 0, leftRightSpace, bottomSpace); // 各边留出空隙
                vGuessLikeGridView.setSelector(android.R.color.transparent);
                vGuessLikeGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                IndexGuessLikeAdapter guessLikeAdapter = new IndexGuessLikeAdapter(ranking, favoriteIds);
                vGuessLikeGridView.setAdapter(guessLikeAdapter);

                // 设置子项内容视图
                menuItem.setView(vGuessLikeGridView);
                vGuessLikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clicks read the ranking list directly, as all entries are in the
                        // adapter.
                        UiHelper.openContentByType(getActivity(), ranking.get(position).getId(), ranking.get(position).getType());
                    }
                });
                break;
            case 7: // 猜你喜欢
                List<IndexRanking> guessList = indexData.getGuessList();
                if(guessList == null || guessList.size() == 0) {
                    return;
                }
                // The adapter is built over this list rather than guessList; paginate receives it
                // as the destination for each batch of 3.
                final List<IndexRanking> guessList1 = new ArrayList<>();

                final IndexGuessLikeAdapter guessLikeAdapter1 = new IndexGuessLikeAdapter(guessList1, favoriteIds);
                menuItem = new MenuItem(position, "猜你喜欢");

                // The refresh label and listener exist only with more than 3 entries; with 3 or
                // fewer there is a single batch and no way to change it.
                if(guessList.size() > 3) {
                    menuItem.setLabel("换一批");
                    menuItem.setIcon(getContext(), R.drawable.icon_home_column_change);
                    menuItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the current guessPage and stores the result, so each click
                            // continues from where the last one left it; notifyDataSetChanged
                            // makes the grid redraw.
                            guessPage = AppUtils.paginate(guessList, guessList1, 3, guessPage);
                            guessLikeAdapter1.notifyDataSetChanged();
                        }
                    });
                }
                /** 中间滚动栏目 */
                final NonScrollGridView vGuessLikeGridView1 = new NonScrollGridView(getContext());
                vGuessLikeGridView1.setNumColumns(3); // 固定三列
                vGuessLikeGridView1.setHorizontalSpacing(horizontalSpace);
                vGuessLikeGridView1.setPadding(leftRightSpace, 0, leftRightSpace, bottomSpace); // 各边留出空隙
                vGuessLikeGridView1.setSelector(android.R.color.transparent);
                vGuessLikeGridView1.setOverScrollMode(View.OVER_SCROLL_NEVER);

                vGuessLikeGridView1.setAdapter(guessLikeAdapter1);
                // 填充第一批数据
                guessPage = AppUtils.paginate(guessList, guessList1, 3, 1);
                guessLikeAdapter1.notifyDataSetChanged();

                // 设置子项内容视图
                menuItem.setView(vGuessLikeGridView1);
                vGuessLikeGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the item from the adapter, not guessList, because positions refer
                        // to the batch currently shown.
                        IndexRanking ranking = (IndexRanking) guessLikeAdapter1.getItem(position);
                        UiHelper.openContentByType(getActivity(), ranking.getId(), ranking.getType());
                    }
                });
                break;
            default:
                break;
        }

        // 创建每个子项容器并增加添加到界面中
        IndexContainerLayout sectionLayout = new IndexContainerLayout(getContext());
        sectionLayout.setIndexListContainerEntity(menuItem);
        sectionLayouts.add(sectionLayout);
        vLayoutContentContainer.addView(sectionLayout);
    }

    /**
     * Stores the details and position for the icon's click handler; with non-null details the icon
     * is shown and its selected state follows isPlay, while null details leave the icon as it was.
     */
    public void updateAudioPlayer(DetailsData details, int position, boolean isPlay) {
        audioDetails = details;
        audioPosition = position;

        if(audioDetails != null) {
            vIvAudioPlayer.setVisibility(View.VISIBLE);
            vIvAudioPlayer.setSelected(isPlay);
        }
    }

    /**
     * Clears only the selected state; the stored details stay for the next click.
     */
    public void stopAudioPlayer() {
        vIvAudioPlayer.setSelected(false);
    }

    @OnClick({R.id.custom_title_bar_right_title, R.id.custom_title_bar_right_title_ext, R.id.index_audio_player_iv, R.id.title_txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_title_bar_right_title:
                UiHelper.openDownloadPage(getContext());
                break;
            case R.id.custom_title_bar_right_title_ext:
                UiHelper.openHistoryPage(getContext());
                break;
            case R.id.index_audio_player_iv:
                // A selected icon means playing: the click deselects it and pauses the shared
                // AudioPlayer. Otherwise it opens the play screen with the stored details and
                // position.
                if(vIvAudioPlayer.isSelected()) {
                    vIvAudioPlayer.setSelected(false);
                    AudioPlayer.getInstance().pause();
                } else {
                    UiHelper.openAudioPlay(getContext(), audioDetails, audioPosition, false);
                }
                break;
            case R.id.title_txt_search:
                // Opens search with the key from the latest index response, or an empty string
                // before any response.
                UiHelper.openSearchPage(getContext(), searchKey);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pager's auto-scroll when the fragment is destroyed; the null check covers a
        // header that was never built.
        if(headerAdPager != null) {
            headerAdPager.stopAutoScroll();
        }
    }
}
