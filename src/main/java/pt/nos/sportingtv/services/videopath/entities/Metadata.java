package pt.nos.sportingtv.services.videopath.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class represents a Metadata entity.
 */

public class Metadata {

	/**
	 * Filled from the "Metadata" object of a Videopath response; every field is null when its key
	 * is missing.
	 */
	@SerializedName("AppReq")
	@Expose
	private String AppReq;
	@SerializedName("AssetId")
	@Expose
	private String AssetId;
	@SerializedName("Service")
	@Expose
	private String Service;

	/**
	 * Return the value associated with the column: AppReq
	 * 
	 * @return A String that represents the AppReq field
	 */
	public String getAppReq() {
		return AppReq;
	}

	/**
	 * Return the value associated with the column: AssetId
	 * 
	 * @return A String that represents the AssetId field
	 */
	public String getAssetId() {
		return AssetId;
	}

	/**
	 * Return the value associated with the column: Service
	 * 
	 * @return A String that represents the Service field
	 */
	public String getService() {
		return Service;
	}

	/**
	 * Set the value related to the column: AppReq
	 * 
	 * @param AppReq
	 *            the AppReq value you wish to set
	 */
	public void setAppReq(String AppReq) {
		this.AppReq = AppReq;
	}

	/**
	 * Set the value related to the column: AssetId
	 * 
	 * @param AssetId
	 *            the AssetId value you wish to set
	 */
	public void setAssetId(String AssetId) {
		this.AssetId = AssetId;
	}

	/**
	 * Set the value related to the column: Service
	 * 
	 * @param Service
	 *            the Service value you wish to set
	 */
	public void setService(String Service) {
		this.Service = Service;
	}

}
