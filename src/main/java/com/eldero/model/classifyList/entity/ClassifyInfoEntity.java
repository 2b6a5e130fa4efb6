/*
 * Writes the title and then the source to a parcel as two strings, and CREATOR reads them back in
 * the same order into a new instance.
 */
package com.eldero.model.classifyList.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类信息实体：一条分类信息的标题和来源。
 * Parcelable, so a list of it goes into a Bundle as "datalist".
 */
public class ClassifyInfoEntity implements Parcelable {

	private String title;// 标题
	private String source;// 来源

	/**
	 * The public no-argument constructor is used by CREATOR and by code that fills the entity
	 * through setters.
	 */
	public ClassifyInfoEntity() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel: title first, then source, or the two values
		// come back swapped.
		dest.writeString(title);
		dest.writeString(source);
	}

	public static final Parcelable.Creator<ClassifyInfoEntity> CREATOR = new Parcelable.Creator<ClassifyInfoEntity>() {
		@Override
		public ClassifyInfoEntity createFromParcel(Parcel in) {
			ClassifyInfoEntity entity = new ClassifyInfoEntity();
			entity.title = in.readString();
			entity.source = in.readString();
			return entity;
		}

		@Override
		public ClassifyInfoEntity[] newArray(int size) {
			// Parcel uses this to build typed arrays of the given size.
			return new ClassifyInfoEntity[size];
		}
	};
}
