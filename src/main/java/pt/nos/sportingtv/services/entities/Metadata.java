/*
 * Holds descriptive data for a content item, filled by Gson from JSON keys that match the field
 * names, with plain getters and setters. Content.setTitle creates an instance on demand and writes
 * only Title into it.
 */
package pt.nos.sportingtv.services.entities;

import java.io.Serializable;

public class Metadata implements Serializable {

    private String Description;
    /**
     * Primitive fields default to 0 or false when their key is absent, so a zero Duration,
     * Episode, Season or Rating looks the same as a missing value. Duration is an int while the
     * other numbers are long, and this class does not fix Duration's unit.
     */
    private int Duration;
    private long Episode;
    private String GenreDisplay;
    private String ImdbRating;
    /**
     * Its getter is named isIsAdult, which keeps the field's own prefix.
     */
    private boolean IsAdult;
    private String OriginalTitle;
    /**
     * Rating is numeric while RatingDisplay, ImdbRating and ReleaseYear are text; this class does
     * no conversion between them.
     */
    private long Rating;
    private String RatingDisplay;
    private String ReleaseYear;
    private long Season;
    private String Title;
    private String SubTitle;

    public String getDescription() {
        return Description;
    }

    public int getDuration() {
        return Duration;
    }

    public long getEpisode() {
        return Episode;
    }

    public String getGenreDisplay() {
        return GenreDisplay;
    }

    public String getImdbRating() {
        return ImdbRating;
    }

    public String getOriginalTitle() {
        return OriginalTitle;
    }

    public long getRating() {
        return Rating;
    }

    public String getRatingDisplay() {
        return RatingDisplay;
    }

    public String getReleaseYear() {
        return ReleaseYear;
    }

    public long getSeason() {
        return Season;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public boolean isIsAdult() {
        return IsAdult;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setDuration(int duration) {
        this.Duration = duration;
    }

    public void setEpisode(long episode) {
        this.Episode = episode;
    }

    public void setGenreDisplay(String genreDisplay) {
        this.GenreDisplay = genreDisplay;
    }

    public void setImdbRating(String imdbRating) {
        this.ImdbRating = imdbRating;
    }

    public void setIsAdult(boolean isAdult) {
        this.IsAdult = isAdult;
    }

    public void setOriginalTitle(String originalTitle) {
        this.OriginalTitle = originalTitle;
    }

    public void setRating(long rating) {
        this.Rating = rating;
    }

    public void setRatingDisplay(String ratingDisplay) {
        this.RatingDisplay = ratingDisplay;
    }

    public void setReleaseYear(String releaseYear) {
        this.ReleaseYear = releaseYear;
    }

    public void setSeason(long season) {
        this.Season = season;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

}
