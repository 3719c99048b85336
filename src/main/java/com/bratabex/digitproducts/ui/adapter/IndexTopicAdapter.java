package com.bratabex.digitproducts.ui.adapter;

import com.bratabex.digitproducts.http.response.model.IndexTheme;

import java.util.List;

/**
 * The home page's topic grid: cover and title of each topic, drawn as TopicAdapter draws them.
 */
public class IndexTopicAdapter extends TopicAdapter {

    public IndexTopicAdapter(List<IndexTheme> items) {
        super(items);
    }
}
