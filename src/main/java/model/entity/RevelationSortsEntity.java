package model.entity;

import java.io.Serializable;

/**
 * 报料分类，由 Gson 按字段名 classid、classname 解析
 */
public class RevelationSortsEntity implements Serializable {

	/**
	 * These names must stay classid and classname, because Gson matches JSON keys to fields by
	 * name.
	 */
	private String classid;// 分类id
	private String classname;// 分类名称

	public String getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}
}
