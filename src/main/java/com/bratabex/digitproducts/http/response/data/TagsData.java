/*
 * Wraps the tags page payload as a single list of TagsList entries under the shared BaseData
 * parent. The accessors store and return the list reference unchanged.
 */
package com.bratabex.digitproducts.http.response.data;

import com.bratabex.digitproducts.http.response.model.TagsList;

import java.util.List;

/**
 * 标签页面数据
 */
public class TagsData  extends BaseData{

    //------------- MEMBERS ------------------
    private List<TagsList> tagList;
    //------------- INIT ---------------------

    public List<TagsList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagsList> tagList) {
        this.tagList = tagList;
    }

    //------------- METHODS ------------------
}
