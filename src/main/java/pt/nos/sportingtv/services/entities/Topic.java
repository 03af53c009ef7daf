package pt.nos.sportingtv.services.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.services.channels.entities.Channel;

/**
 * Fields map by exact name; Images defaults to an empty list, though JSON null overwrites it.
 */
public class Topic implements Serializable {

    private Channel AiringChannel;
    private String BirthDate;
    private String BirthPlace;
    private String Description;
    /**
     * Image is a class in this package, not the one in java.awt.
     */
    private List<Image> Images = new ArrayList<>();
    private String Name;
    /**
     * Primitive int, so an absent season reads as 0.
     */
    private int Season;
    private String SeriesId;
    private String TopicId;
    /**
     * Which other fields are meaningful depends on the type: BirthDate and BirthPlace for a
     * person, Season and SeriesId for a series. The code does not enforce this.
     */
    private TopicType Type;

    /**
     * 
     * @return
     *     The AiringChannel
     */
    public Channel getAiringChannel() {
        return AiringChannel;
    }

    /**
     * 
     * @return
     *     The BirthDate
     */
    public String getBirthDate() {
        return BirthDate;
    }

    /**
     * 
     * @return
     *     The BirthPlace
     */
    public String getBirthPlace() {
        return BirthPlace;
    }

    /**
     * 
     * @return
     *     The Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * 
     * @return
     *     The Images
     */
    public List<Image> getImages() {
        // Returns the live list, not a copy.
        return Images;
    }

    /**
     * 
     * @return
     *     The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * 
     * @return
     *     The Season
     */
    public int getSeason() {
        return Season;
    }

    /**
     * 
     * @return
     *     The SeriesId
     */
    public String getSeriesId() {
        return SeriesId;
    }

    /**
     * 
     * @return
     *     The TopicId
     */
    public String getTopicId() {
        return TopicId;
    }

    /**
     * 
     * @return
     *     The Type
     */
    public TopicType getType() {
        return Type;
    }

    /**
     * 
     * @param AiringChannel
     *     The AiringChannel
     */
    public void setAiringChannel(Channel AiringChannel) {
        this.AiringChannel = AiringChannel;
    }

    /**
     * 
     * @param BirthDate
     *     The BirthDate
     */
    public void setBirthDate(String BirthDate) {
        this.BirthDate = BirthDate;
    }

    /**
     * 
     * @param BirthPlace
     *     The BirthPlace
     */
    public void setBirthPlace(String BirthPlace) {
        this.BirthPlace = BirthPlace;
    }

    /**
     * 
     * @param Description
     *     The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * 
     * @param Images
     *     The Images
     */
    public void setImages(List<Image> Images) {
        // Accepts null, which replaces the empty default.
        this.Images = Images;
    }

    /**
     * 
     * @param Name
     *     The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 
     * @param Season
     *     The Season
     */
    public void setSeason(int Season) {
        this.Season = Season;
    }

    /**
     * 
     * @param SeriesId
     *     The SeriesId
     */
    public void setSeriesId(String SeriesId) {
        this.SeriesId = SeriesId;
    }

    /**
     * 
     * @param TopicId
     *     The TopicId
     */
    public void setTopicId(String TopicId) {
        this.TopicId = TopicId;
    }

    /**
     * 
     * @param Type
     *     The Type
     */
    public void setType(TopicType Type) {
        this.Type = Type;
    }

}
