/*
 * Holds the full product detail as received and lets it travel between screens as a Parcelable.
 * The private Parcel constructor and writeToParcel handle the same nineteen string fields in the
 * same order, and CREATOR rebuilds an object by running that constructor. Neither relatedList nor
 * episodeList is written, so a copy read back from a Parcel has both lists null. type is the only
 * field with a setter, so it is the one value a screen can change after loading.
 */
package com.bratabex.digitproducts.http.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品详情（音频页面之间通过 Bundle 传递）
 */
public class DetailsData implements Parcelable {

    //------------- MEMBERS ------------------
    private String id;
    /**
     * Has a setter, so the value read later may differ from the one the server sent.
     */
    private String type;// 音频页面以打开时的类型覆盖
    private String title;
    private String author;
    private String authorId;
    private String authorIcon;
    private String img;
    /**
     * Text; treat both "0" and null or empty as free rather than parsing it blindly.
     */
    private String price;// 价格，"0" 或空为免费
    private String isFree;// "1" 可免费领取
    private String chapterid;// 第一章/试听章节
    private String directorys;// 章节数
    private String score;
    private String words;// 字数（千字）
    private String count;// 评分人数
    private String describe;
    private String duration;// 音频总时长
    private String resUrl;// 视频地址
    private String isDZ;// "1" 已点赞
    private String isCollect;// "1" 已收藏
    private List<RelatedItem> relatedList;// 相关推荐
    private List<PisodeListItem> episodeList;// 视频剧集
    //------------- INIT ---------------------
    public DetailsData() {
    }

    /**
     * Reads must follow writeToParcel field by field: a Parcel is read in sequence, so swapping
     * two lines quietly shifts every later value into the wrong field.
     */
    private DetailsData(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        author = in.readString();
        authorId = in.readString();
        authorIcon = in.readString();
        img = in.readString();
        price = in.readString();
        isFree = in.readString();
        chapterid = in.readString();
        directorys = in.readString();
        score = in.readString();
        words = in.readString();
        count = in.readString();
        describe = in.readString();
        duration = in.readString();
        resUrl = in.readString();
        isDZ = in.readString();
        isCollect = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter here; call it before writeToParcel if the new type is to reach the next
     * screen.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getChapterid() {
        return chapterid;
    }

    public String getDirectorys() {
        return directorys;
    }

    public String getScore() {
        return score;
    }

    public String getWords() {
        return words;
    }

    public String getCount() {
        return count;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDuration() {
        return duration;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getIsDZ() {
        return isDZ;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public List<RelatedItem> getRelatedList() {
        return relatedList;
    }

    public List<PisodeListItem> getEpisodeList() {
        return episodeList;
    }

    //------------- METHODS ------------------
    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * 只写入文字字段：播放器与音频详情页之间传递，两个列表留在原处（音频页面不读取）
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads. writeString accepts null, so
        // absent fields survive the round trip as null. Any field added must go into both places
        // at the same position.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(authorIcon);
        dest.writeString(img);
        dest.writeString(price);
        dest.writeString(isFree);
        dest.writeString(chapterid);
        dest.writeString(directorys);
        dest.writeString(score);
        dest.writeString(words);
        dest.writeString(count);
        dest.writeString(describe);
        dest.writeString(duration);
        dest.writeString(resUrl);
        dest.writeString(isDZ);
        dest.writeString(isCollect);
    }

    /**
     * Android finds this through the public static final field named CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<DetailsData> CREATOR = new Creator<DetailsData>() {
        @Override
        public DetailsData createFromParcel(Parcel in) {
            return new DetailsData(in);
        }

        @Override
        public DetailsData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill in.
            return new DetailsData[size];
        }
    };

    /**
     * 相关推荐
     */
    public static class RelatedItem {
        /**
         * Each RelatedItem carries its own id and type, enough to open that product directly.
         */
        private String id;
        private String type;
        private String img;
        private String title;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 视频剧集
     */
    public static class PisodeListItem {
        /**
         * Holds the episode's chapter id under the key code, so look the episode up with getCode.
         */
        private String code;// 章节ID
        private String title;
        private String timelength;
        private String isFree;// "1" 免费 / "0" 收费

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getTimelength() {
            return timelength;
        }

        public String getIsFree() {
            return isFree;
        }
    }
}
