package com.belronix.rainbow.list.generic;

import java.util.List;

public class SearchResult<T> {
	
	/*
	 * There are three types of search results:
	 * 
						Master		Items
						(Typed)
	1	Master List		X			
	2	List Items					X
	3	Master & Items	X			X
	
	 */
	
	public static final int RESULT_TYPE_MASTER_LIST_NAME_MATCH_ONLY = 0;
	/**
	 * These constants are zero-based, while the table above numbers the same cases from 1.
	 */
	public static final int RESULT_TYPE_MASTER_ITEM_NAME_MATCH_ONLY = 1;
	public static final int RESULT_TYPE_MASTER_LIST_AND_ITEM_NAME_MATCH = 2;
	
	/**
	 * A default-constructed result counts as a master-list-only match with a null resultList.
	 */
	public int resultType = RESULT_TYPE_MASTER_LIST_NAME_MATCH_ONLY;
	public List<T> resultList;
	
	public SearchResult(){}
	
	public SearchResult(int resultType, List<T> resultList){
		this.resultType = resultType;
		this.resultList = resultList;
	}
}
