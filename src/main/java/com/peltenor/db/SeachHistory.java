/*
 * Maps one search term to the seachhistory table: an id key column plus the searched text.
 */
package com.peltenor.db;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 搜索历史bean
 * 
 */
@Table(name="seachhistory")
public class SeachHistory{

	@Column(name="_id")
	@Id
	private int id;                  //id
	
	@Column(name="_content")
	private String content;      //搜索的内容

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
