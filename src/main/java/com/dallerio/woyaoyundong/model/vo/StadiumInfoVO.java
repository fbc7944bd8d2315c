/*
 * Carries stadium, stadium item and sport identifiers and names as one Parcelable object.
 * Instances are built from getVO by chaining the setters, each of which returns this, and are
 * rebuilt from a Parcel through CREATOR.
 */
package com.dallerio.woyaoyundong.model.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallerio.woyaoyundong.model.entity.StadiumItemEntity;

public class StadiumInfoVO implements Parcelable {

	public String stadiumId;
	public String stadiumName;
	public String stadiumAddress;

	public String stadiumItemId;
	public String stadiumItemName;
	public String sportType;

	public String sportTypeCode;

	public StadiumInfoVO() {
	}

	public static StadiumInfoVO getVO() {
		return new StadiumInfoVO();
	}

	/**
	 * Copies six fields from the entity; stadiumAddress is not copied and stays null. A null
	 * entity throws NullPointerException.
	 */
	public static StadiumInfoVO getVO(StadiumItemEntity entity) {
		return getVO()
				.setStadiumId(entity.getStadiumId())
				.setStadiumName(entity.getStadiumName())

				.setStadiumItemId(entity.getStadiumItemId())
				.setStadiumItemName(entity.getStadiumItemName())

				.setSportTypeCode(entity.getSportTypeCode())
				.setSportType(entity.getSportType());
	}

	/**
	 * Must read the seven strings in the same order writeToParcel writes them, or values shift
	 * into the wrong fields.
	 */
	protected StadiumInfoVO(Parcel in) {
		stadiumId = in.readString();
		stadiumName = in.readString();
		stadiumAddress = in.readString();

		stadiumItemId = in.readString();
		stadiumItemName = in.readString();

		sportType = in.readString();
		sportTypeCode = in.readString();
	}

	/**
	 * For example, stadiumName A and stadiumItemName B give A(B). A null or zero-length
	 * stadiumName gives just the item name, and a null item name with stadium A gives A(null).
	 */
	public String getFullName() {
		if (TextUtils.isEmpty(stadiumName)) {
			return stadiumItemName;
		} else {
			return stadiumName + "(" + stadiumItemName + ")";
		}
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written.
		return 0;
	}

	public String getSportType() {
		return sportType;
	}

	public String getSportTypeCode() {
		return sportTypeCode;
	}

	public String getStadiumAddress() {
		return stadiumAddress;
	}

	public String getStadiumId() {
		return stadiumId;
	}

	public String getStadiumItemId() {
		return stadiumItemId;
	}

	public String getStadiumItemName() {
		return stadiumItemName;
	}

	public String getStadiumName() {
		return stadiumName;
	}

	/**
	 * Returns this so calls chain, as in getVO(entity).
	 */
	public StadiumInfoVO setSportType(String sportType) {
		this.sportType = sportType;
		return this;
	}

	public StadiumInfoVO setSportTypeCode(String sportTypeCode) {
		this.sportTypeCode = sportTypeCode;
		return this;
	}

	public StadiumInfoVO setStadiumAddress(String stadiumAddress) {
		this.stadiumAddress = stadiumAddress;
		return this;
	}

	public StadiumInfoVO setStadiumId(String stadiumId) {
		this.stadiumId = stadiumId;
		return this;
	}

	public StadiumInfoVO setStadiumItemId(String stadiumItemId) {
		this.stadiumItemId = stadiumItemId;
		return this;
	}

	public StadiumInfoVO setStadiumItemName(String stadiumItemName) {
		this.stadiumItemName = stadiumItemName;
		return this;
	}

	public StadiumInfoVO setStadiumName(String stadiumName) {
		this.stadiumName = stadiumName;
		return this;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stadiumId);
		dest.writeString(stadiumName);
		dest.writeString(stadiumAddress);

		dest.writeString(stadiumItemId);
		dest.writeString(stadiumItemName);

		dest.writeString(sportType);
		dest.writeString(sportTypeCode);
	}

	/**
	 * Parcelable requires this for unmarshalling; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Creator<StadiumInfoVO> CREATOR = new Creator<StadiumInfoVO>() {
		@Override
		public StadiumInfoVO createFromParcel(Parcel in) {
			return new StadiumInfoVO(in);
		}

		@Override
		public StadiumInfoVO[] newArray(int size) {
			return new StadiumInfoVO[size];
		}
	};
}
