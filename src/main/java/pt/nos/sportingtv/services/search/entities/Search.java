package pt.nos.sportingtv.services.search.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.entities.NodeItem;

/**
 *
 * This class represents a Search entity.
 */
public class Search implements Serializable{

	@SerializedName("TotalResults")
	@Expose
	private int TotalResults;
	@SerializedName("CriteriaMatch")
	@Expose
	private List<String> CriteriaMatch = new ArrayList<>();
	@SerializedName("Results")
	@Expose
	private List<NodeItem> Results = new ArrayList<>();

	/**
	 * Return the value associated with the column: CriteriaMatch
	 *
	 * @return A list of Strings that represents the CriteriaMatch field
	 */
	public List<String> getCriteriaMatch() {
		return CriteriaMatch;
	}

	/**
	 * Return the value associated with the column: Results
	 *
	 * @return A list of NodeItems that represents the Results field
	 */
	public List<NodeItem> getResults() {
		return Results;
	}

	/**
	 * Return the value associated with the column: TotalResults
	 *
	 * @return An int that represents the TotalResults field
	 */
	public int getTotalResults() {
		// Stays 0 when the response has no TotalResults key, and need not equal the size of
		// Results.
		return TotalResults;
	}

	/**
	 * Set the value related to the column: CriteriaMatch
	 *
	 * @param CriteriaMatch the CriteriaMatch value you wish to set
	 */
	public void setCriteriaMatch(List<String> CriteriaMatch) {
		this.CriteriaMatch = CriteriaMatch;
	}

	/**
	 * Set the value related to the column: Results
	 *
	 * @param Results the Results value you wish to set
	 */
	public void setResults(List<NodeItem> Results) {
		this.Results = Results;
	}

	/**
	 * Set the value related to the column: TotalResults
	 *
	 * @param TotalResults the TotalResults value you wish to set
	 */
	public void setTotalResults(int TotalResults) {
		this.TotalResults = TotalResults;
	}

}
