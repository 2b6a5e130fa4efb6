/*
 * Holds one channel's data as a mutable bean: each field is public, so it can be read or written
 * directly or through the matching getter and setter, and those accessors only copy values.
 * Besides its own attributes, the channel owns a list of ResourceEntity items. Unlike several
 * sibling entities, it does not implement Serializable.
 */
package com.eldero.model.entity;

import java.util.ArrayList;

/**
 * 栏目实体类
 */
public class ChannelEntity {
    public int i_id; //id
    public String vc_channelname; //名称
    public String vc_channelinfo; //该栏目简介
    public String vc_channelpic;  //栏目大图地址
    public String vc_flag;        //栏目类型标示
    public int vc_channelType;
    public String vc_resids;
    public int i_orderid;
    /**
     * Starts as an empty list, so a new channel can be iterated without a null check. getResList
     * returns this same list object, so adding to what it returns changes the channel itself.
     */
    public ArrayList<ResourceEntity> resList = new ArrayList<>(); //资源列表

    public int getVc_channelType() {
        return vc_channelType;
    }

    public void setVc_channelType(int vc_channelType) {
        this.vc_channelType = vc_channelType;
    }

    public ArrayList<ResourceEntity> getResList() {
        return resList;
    }

    /**
     * Replaces the list reference outright, so passing null makes getResList return null from then
     * on.
     */
    public void setResList(ArrayList<ResourceEntity> resList) {
        this.resList = resList;
    }

    public int getI_orderid() {
        return i_orderid;
    }

    public void setI_orderid(int i_orderid) {
        this.i_orderid = i_orderid;
    }

    public int getI_id() {
        return i_id;
    }

    public void setI_id(int i_id) {
        this.i_id = i_id;
    }

    public String getVc_channelname() {
        return vc_channelname;
    }

    public void setVc_channelname(String vc_channelname) {
        this.vc_channelname = vc_channelname;
    }

    public String getVc_channelinfo() {
        return vc_channelinfo;
    }

    public void setVc_channelinfo(String vc_channelinfo) {
        this.vc_channelinfo = vc_channelinfo;
    }

    public String getVc_channelpic() {
        return vc_channelpic;
    }

    public void setVc_channelpic(String vc_channelpic) {
        this.vc_channelpic = vc_channelpic;
    }

    public String getVc_flag() {
        return vc_flag;
    }

    public void setVc_flag(String vc_flag) {
        this.vc_flag = vc_flag;
    }

    public String getVc_resids() {
        return vc_resids;
    }

    public void setVc_resids(String vc_resids) {
        this.vc_resids = vc_resids;
    }
}
