/*
 * Holds one book's note summary and can be passed between Android components as a Parcelable,
 * which writes and reads its five strings in one fixed order.
 */
package com.bratabex.digitproducts.http.response.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 笔记列表数据（按书）
 */
public class NotesData extends BaseData implements Parcelable {

    //------------- MEMBERS ------------------
    private String id;// 书ID
    private String title;
    private String img;
    private String author;
    private String noteCount;// 笔记数

    public static final Creator<NotesData> CREATOR = new Creator<NotesData>() {
        @Override
        public NotesData createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order id,
            // title, img, author, noteCount; a new field must take the same position on both
            // sides.
            return new NotesData(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public NotesData[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new NotesData[size];
        }
    };
    //------------- INIT ---------------------
    public NotesData(String id, String title, String img, String author, String noteCount) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.author = author;
        this.noteCount = noteCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAuthor() {
        return author;
    }

    public String getNoteCount() {
        return noteCount;
    }

    //------------- METHODS ------------------
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(author);
        dest.writeString(noteCount);
    }
}
