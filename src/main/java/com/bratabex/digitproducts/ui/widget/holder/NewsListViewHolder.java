/*
 * Loads news from getNews on the main repository, where each NewsData groups the items of one day,
 * and flattens those groups into a single list for NewsListAdapter. While flattening, each item is
 * stamped with its group's day so the adapter still has the date. Tapping an item opens its URL in
 * a news detail screen.
 */
package com.bratabex.digitproducts.ui.widget.holder;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.bratabex.digitproducts.http.ApiClient;
import com.bratabex.digitproducts.http.callback.ApiCallback;
import com.bratabex.digitproducts.http.request.PageReqBean;
import com.bratabex.digitproducts.http.response.model.NewsData;
import com.bratabex.digitproducts.http.api.StoreCalls;
import com.bratabex.digitproducts.ui.UiHelper;
import com.bratabex.digitproducts.ui.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsListViewHolder extends BaseListViewHolder<List<NewsData>, NewsData.NewsItem> {

    private StoreCalls api;

    /**
     * Whichever constructor is used, api has to be set here, because both request methods call it
     * without a null check.
     */
    public NewsListViewHolder(Context context, int layoutId) {
        super(context, layoutId);
        api = ApiClient.getInstance().getMainRepository();
    }

    public NewsListViewHolder(View contentView) {
        super(contentView);
        api = ApiClient.getInstance().getMainRepository();
    }

    @Override
    protected void requestPage(PageReqBean reqBean, ApiCallback<List<NewsData>> apiCallback) {
        api.getNews(reqBean, apiCallback);
    }

    @Override
    protected void requestNextPage(PageReqBean reqBean, ApiCallback<List<NewsData>> apiCallback) {
        api.getNews(reqBean, apiCallback);
    }

    @Override
    protected BaseAdapter createAdapter(String typeId, List<NewsData.NewsItem> items) {
        return new NewsListAdapter(items);
    }

    @Override
    protected List<NewsData.NewsItem> parseResponse(List<NewsData> responseData) {
        // Paging works on the flattened items, not on the day groups.
        return flattenNews(responseData);
    }

    @Override
    protected void openItem(Context context, String typeId, NewsData.NewsItem item, int position) {
        UiHelper.openNewsDetails(context, item.getUrl());
    }

    /**
     * Concatenates groups in server order. Example: groups [day A: x, y] and [day B: z] give [x,
     * y, z], with x and y set to day A and z to day B. Empty input gives an empty list. Each
     * group's getList() must be non-null, because the for-each loop dereferences it.
     */
    private List<NewsData.NewsItem> flattenNews(List<NewsData> newsData) {
        List<NewsData.NewsItem> allNews = new ArrayList<>();
        for (int i = 0; i < newsData.size(); i++) {
            List<NewsData.NewsItem> newsItems = newsData.get(i).getList();
            for (NewsData.NewsItem newsData2 : newsItems) {
                // The day is written into the response's own item objects, so the beans are
                // changed in place rather than copied.
                newsData2.setDay(newsData.get(i).getDay());
            }
            allNews.addAll(newsItems);
        }
        return allNews;
    }

}
