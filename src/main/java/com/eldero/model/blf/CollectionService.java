/*
 * Gives callers simple methods to add, remove, check and page through saved items, each of which
 * builds a fresh CollectionData on the application-wide context and returns its answer unchanged.
 * No state is kept between calls.
 */
package com.eldero.model.blf;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

public class CollectionService {
	public boolean insertCollection(InfoEntity info){
		CollectionData collectionData = new CollectionData(WeimenHuApp.context);
		return collectionData.insertCollection(info);
	}
	
	public boolean delCollection(String id){
		CollectionData collectionData = new CollectionData(WeimenHuApp.context);
		return collectionData.deleteCollection(id);
	}
	
	public boolean isExist(String id){
		CollectionData collectionData = new CollectionData(WeimenHuApp.context);
		return collectionData.isExist(id);
	}
	
	/**
	 * count and nowpage go straight to CollectionData, which does the paging; the list created
	 * above is not what is returned.
	 */
	public ArrayList<CollectionEntity> getCollections(int count, int nowpage){
		ArrayList<CollectionEntity> list = new ArrayList<CollectionEntity>();
		CollectionData collectionData = new CollectionData(WeimenHuApp.context);
		return collectionData.getCollections(count, nowpage);
	}

	public CollectionEntity getCollectionById(int infoid) {
		CollectionEntity entity = new CollectionEntity();
		CollectionData collectionData = new CollectionData(WeimenHuApp.context);
		return collectionData.getCollectionById(infoid);
	}
}
