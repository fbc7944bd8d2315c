/*
 * Wraps either one sport track record or a header string as a section item, passing both straight
 * to SectionEntity.
 */
package com.dallerio.woyaoyundong.model.vo;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dallerio.woyaoyundong.model.bean.SportTrack;

public class SectionSportTrack extends SectionEntity<SportTrack.RecordListBean> {

	public SectionSportTrack(SportTrack.RecordListBean t) {
		super(t);
	}

	public SectionSportTrack(boolean isHeader, String header) {
		super(isHeader, header);
	}
}
