package pt.nos.sportingtv.services.videopath.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class represents a Error entity.
 */

public class Error {

	/**
	 * Gson maps these capitalised JSON keys to the lower-case fields; any key left out of the
	 * response leaves its field null.
	 */
	@SerializedName("Code")
	@Expose
	private String code;
	@SerializedName("Message")
	@Expose
	private String message;
	@SerializedName("MoreInfo")
	@Expose
	private MoreInfo moreInfo;
	@SerializedName("Title")
	@Expose
	private String title;

	/**
	 * Return the value associated with the column: Code
	 * 
	 * @return A String that represents the Code field
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Return the value associated with the column: Message
	 * 
	 * @return A String that represents the Message field
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Return the value associated with the column: MoreInfo
	 * 
	 * @return A MoreInfo that represents the MoreInfo field
	 */
	public MoreInfo getMoreInfo() {
		return moreInfo;
	}

	/**
	 * Return the value associated with the column: Title
	 * 
	 * @return A String that represents the Title field
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set the value related to the column: Code
	 * 
	 * @param code
	 *            the Code value you wish to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Set the value related to the column: Message
	 * 
	 * @param message
	 *            the Message value you wish to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Set the value related to the column: MoreInfo
	 * 
	 * @param moreInfo
	 *            the MoreInfo value you wish to set
	 */
	public void setMoreInfo(MoreInfo moreInfo) {
		this.moreInfo = moreInfo;
	}

	/**
	 * Set the value related to the column: Title
	 * 
	 * @param title
	 *            the Title value you wish to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
