/*
 * Carries one collected information item as a serializable bean whose accessors only copy values
 * in and out. Its fields mirror most of InfoEntity's, but it has no read or collect flags, head
 * URL, key, topId, orderid or media paths. The fields up to from are private and reachable only
 * through accessors. The rest are also public, so they can be changed without calling the setters.
 */
package com.eldero.model.entity;

import java.io.Serializable;

public class CollectionEntity implements Serializable {

    /**
     * Fixed stream version id: Java serialization refuses to read a stored instance whose id
     * differs, so change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = -6401769101692102652L;
    /**
     * Kept as a String, while ChannelEntity and HomeEntity store i_id as an int, so ids move
     * between these types only with a conversion.
     */
    private String i_id;
    private String vc_infotitle;
    private String vc_infofrom;
    private String vc_infopic;
    private String vc_infobigpic;
    /**
     * A primitive int, so an item that was never given a resource id reads 0 rather than null.
     */
    private int i_inforesourceid;
    private String vc_infostatus;
    private String vc_infosubtext;
    private String vc_infotime;
    private String vc_inserttime;
    private String vc_infotitleurl;
    /**
     * A separate field from vc_infofrom and vc_weibofrom; nothing here derives one from another,
     * so each stays null until its own setter is called.
     */
    private String from;
    /**
     * From here on, fields are public and also have accessors; assigning them directly skips the
     * setters, which do nothing beyond assignment anyway.
     */
    public String vc_poiLocation;//该信息要发布到的行政POI
    /**
     * An int, so it reads 0 until a level is assigned, while the location beside it stays null.
     */
    public int poiType;//该信息要要发到的行政POI是第几级
    public String vc_infocontenttext;
    public String infoStyle;
    public String vc_weibofrom;
    public String address;


    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getVc_weibofrom() {
        return vc_weibofrom;
    }

    public void setVc_weibofrom(String vc_weibofrom) {
        this.vc_weibofrom = vc_weibofrom;
    }

    public String getVc_infocontenttext() {
        return vc_infocontenttext;
    }

    public void setVc_infocontenttext(String vc_infocontenttext) {
        this.vc_infocontenttext = vc_infocontenttext;
    }

    public String getInfoStyle() {
        return infoStyle;
    }

    public void setInfoStyle(String infoStyle) {
        this.infoStyle = infoStyle;
    }

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getVc_infotitle() {
        return vc_infotitle;
    }

    public void setVc_infotitle(String vc_infotitle) {
        this.vc_infotitle = vc_infotitle;
    }

    public String getVc_infofrom() {
        return vc_infofrom;
    }

    public void setVc_infofrom(String vc_infofrom) {
        this.vc_infofrom = vc_infofrom;
    }

    public String getVc_infopic() {
        return vc_infopic;
    }

    public void setVc_infopic(String vc_infopic) {
        this.vc_infopic = vc_infopic;
    }

    public String getVc_infobigpic() {
        return vc_infobigpic;
    }

    public void setVc_infobigpic(String vc_infobigpic) {
        this.vc_infobigpic = vc_infobigpic;
    }

    public int getI_inforesourceid() {
        return i_inforesourceid;
    }

    public void setI_inforesourceid(int i_inforesourceid) {
        this.i_inforesourceid = i_inforesourceid;
    }

    public String getVc_infostatus() {
        return vc_infostatus;
    }

    public void setVc_infostatus(String vc_infostatus) {
        this.vc_infostatus = vc_infostatus;
    }

    public String getVc_infosubtext() {
        return vc_infosubtext;
    }

    public void setVc_infosubtext(String vc_infosubtext) {
        this.vc_infosubtext = vc_infosubtext;
    }

    public String getVc_infotime() {
        return vc_infotime;
    }

    public void setVc_infotime(String vc_infotime) {
        this.vc_infotime = vc_infotime;
    }

    public String getVc_inserttime() {
        return vc_inserttime;
    }

    public void setVc_inserttime(String vc_inserttime) {
        this.vc_inserttime = vc_inserttime;
    }

    public String getVc_infotitleurl() {
        return vc_infotitleurl;
    }

    public void setVc_infotitleurl(String vc_infotitleurl) {
        this.vc_infotitleurl = vc_infotitleurl;
    }

    public String getVc_poiLocation() {
        return vc_poiLocation;
    }

    public void setVc_poiLocation(String vc_poiLocation) {
        this.vc_poiLocation = vc_poiLocation;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
