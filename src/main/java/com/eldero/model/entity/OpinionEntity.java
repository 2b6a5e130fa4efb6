/*
 * Holds one feedback submission: its site, client type, reply state, device code, contact, user
 * login name, feedback text and two creation-time strings. Every field is private and reached only
 * through getters and setters that copy values. It is not Serializable, and every value, including
 * ids and times, is kept as a String.
 */
package com.eldero.model.entity;

/**
 * 意见实体类
 */
public class OpinionEntity {


    //反馈id ,局点id
   private String i_id,i_siteid,i_clienttype;

   // 是否回复 1回复 0未回复
   private String i_state;
    //设备码
   private String vc_devicecode;


    //联系人
    private String c_contact;
    //意见提交时间
    private String dt_createtime;

    //用户登录名
    private String vc_userloginname;
    // 反馈内容
    private String vc_feedback;

    /**
     * A separate field from dt_createtime, with its own accessors, so setting either leaves the
     * other as it was.
     */
    private String vc_createtime;

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getI_siteid() {
        return i_siteid;
    }

    public void setI_siteid(String i_siteid) {
        this.i_siteid = i_siteid;
    }

    public String getI_clienttype() {
        return i_clienttype;
    }

    public void setI_clienttype(String i_clienttype) {
        this.i_clienttype = i_clienttype;
    }

    public String getI_state() {
        return i_state;
    }

    /**
     * The parameter is named i_status, but the value goes into i_state, which getI_state returns.
     */
    public void setI_state(String i_status) {
        this.i_state = i_status;
    }

    public String getVc_devicecode() {
        return vc_devicecode;
    }

    public void setVc_devicecode(String vc_devicecode) {
        this.vc_devicecode = vc_devicecode;
    }

    public String getC_contact() {
        return c_contact;
    }

    public void setC_contact(String c_contact) {
        this.c_contact = c_contact;
    }

    public String getDt_createtime() {
        return dt_createtime;
    }

    /**
     * Writes dt_createtime whatever the parameter is called; vc_createtime is not touched here.
     */
    public void setDt_createtime(String dt_feedtime) {
        this.dt_createtime = dt_feedtime;
    }

    public String getVc_userloginname() {
        return vc_userloginname;
    }

    /**
     * Stores into vc_userloginname whatever is passed under the parameter name vc_userid.
     */
    public void setVc_userloginname(String vc_userid) {
        this.vc_userloginname = vc_userid;
    }

    public String getVc_feedback() {
        return vc_feedback;
    }

    public void setVc_feedback(String vc_feedback) {
        this.vc_feedback = vc_feedback;
    }

    public String getVc_createtime() {
        return vc_createtime;
    }

    public void setVc_createtime(String vc_createtime) {
        this.vc_createtime = vc_createtime;
    }

}
