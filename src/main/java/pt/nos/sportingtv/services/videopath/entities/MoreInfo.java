package pt.nos.sportingtv.services.videopath.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class represents a MoreInfo entity.
 */
public class MoreInfo {

	@SerializedName("DeveloperMessage")
	@Expose
	private Object developerMessage;
	@SerializedName("RefDocUrl")
	@Expose
	private String refDocUrl;

	/**
	 * Return the value associated with the column: DeveloperMessage
	 * 
	 * @return An Object that represents the DeveloperMessage field
	 */
	public Object getDeveloperMessage() {
		return developerMessage;
	}

	/**
	 * Return the value associated with the column: RefDocUrl
	 * 
	 * @return A String that represents the RefDocUrl field
	 */
	public String getRefDocUrl() {
		return refDocUrl;
	}

	/**
	 * Set the value related to the column: DeveloperMessage
	 * 
	 * @param developerMessage
	 *            the DeveloperMessage value you wish to set
	 */
	public void setDeveloperMessage(Object developerMessage) {
		this.developerMessage = developerMessage;
	}

	/**
	 * Set the value related to the column: RefDocUrl
	 * 
	 * @param refDocUrl
	 *            the RefDocUrl value you wish to set
	 */
	public void setRefDocUrl(String refDocUrl) {
		this.refDocUrl = refDocUrl;
	}

}
