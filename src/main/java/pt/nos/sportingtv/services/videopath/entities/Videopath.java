package pt.nos.sportingtv.services.videopath.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This class represents a Videopath entity.
 */
public class Videopath {

	/**
	 * The field shares its name with its type Metadata; inside this class, the plain name Metadata
	 * can refer to either one depending on where it is used.
	 */
	@SerializedName("Metadata")
	@Expose
	private Metadata Metadata;
	@SerializedName("Offset")
	@Expose
	private float Offset;
	@SerializedName("Path")
	@Expose
	private String Path;
	/**
	 * Gson fills this only from the "SessionId" key of the response.
	 */
	@SerializedName("SessionId")
	@Expose
	private String SessionId;

	/**
	 * Return the value associated with the column: Metadata
	 * 
	 * @return A Metadata that represents the Metadata field
	 */
	public Metadata getMetadata() {
		return Metadata;
	}

	/**
	 * Return the value associated with the column: Offset
	 * 
	 * @return A float that represents the Offset field
	 */
	public float getOffset() {
		return Offset;
	}

	/**
	 * Return the value associated with the column: Path
	 * 
	 * @return A String that represents the Path field
	 */
	public String getPath() {
		return Path;
	}

	/**
	 * Return the value associated with the column: SessionId
	 * 
	 * @return A String that represents the SessionId field
	 */
	public String getSessionId() {
		return SessionId;
	}

	/**
	 * Set the value related to the column: Metadata
	 * 
	 * @param Metadata
	 *            the Metadata value you wish to set
	 */
	public void setMetadata(Metadata Metadata) {
		this.Metadata = Metadata;
	}

	/**
	 * Set the value related to the column: Offset
	 * 
	 * @param Offset
	 *            the Offset value you wish to set
	 */
	public void setOffset(float Offset) {
		this.Offset = Offset;
	}

	/**
	 * Set the value related to the column: Path
	 * 
	 * @param Path
	 *            the Path value you wish to set
	 */
	public void setPath(String Path) {
		this.Path = Path;
	}

	/**
	 * Set the value related to the column: SessionId
	 * 
	 * @param SessionId
	 *            the SessionId value you wish to set
	 */
	public void setSessionId(String SessionId) {
		this.SessionId = SessionId;
	}

}
