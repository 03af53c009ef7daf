/*
 * Represents one node in a browsable tree, as returned by the node-item detail and grid endpoints.
 * A node can wrap a Content and carry actions, a tile image, a topic and a type. It holds child
 * nodes in SubNodeItems, which can nest to any depth. Gson fills it from JSON keys that match the
 * field names. Several fields are declared as Object, so their shape is whatever Gson builds for
 * untyped JSON.
 */
package pt.nos.sportingtv.services.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NodeItem implements Serializable {

    private List<Action> Actions;
    /**
     * For an Object field, Gson builds a map from a JSON object, a list from an array, a Double
     * from a number, and a String, Boolean or null from the rest. Callers must inspect or cast
     * these values before use.
     */
    private Object BoxApp;
    private Object CastAndCrew;
    private Content Content;
    private Object Grid;
    private Object ImdbRating;
    /**
     * Both flags are false when the JSON omits them.
     */
    private boolean IsAdult;
    private boolean IsLocked;
    private String NodeItemId;
    private Object PreviewAllContents;
    private Object Promo;
    /**
     * A plain long read from JSON, 0 when absent; nothing in this class sorts by it.
     */
    private long SortOrder;
    /**
     * Starts empty, so a leaf node whose JSON lacks the key still returns a list. setSubNodeItems
     * can replace it, including with null.
     */
    private List<NodeItem> SubNodeItems = new ArrayList<NodeItem>();
    private String SubTitle;
    private Object TagsGroup;
    private TileImage TileImage;
    private String Title;
    private Topic Topic;
    private NodeItemType Type;

    public List<Action> getActions() {
        return Actions;
    }

    public Object getBoxApp() {
        return BoxApp;
    }

    public Object getCastAndCrew() {
        return CastAndCrew;
    }

    public Content getContent() {
        return Content;
    }

    public Object getGrid() {
        return Grid;
    }

    public Object getImdbRating() {
        return ImdbRating;
    }

    public String getNodeItemId() {
        return NodeItemId;
    }

    public Object getPreviewAllContents() {
        return PreviewAllContents;
    }

    public Object getPromo() {
        return Promo;
    }

    public long getSortOrder() {
        return SortOrder;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this node's children.
     */
    public List<NodeItem> getSubNodeItems() {
        return SubNodeItems;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public Object getTagsGroup() {
        return TagsGroup;
    }

    public TileImage getTileImage() {
        return TileImage;
    }

    public String getTitle() {
        return Title;
    }

    public Topic getTopic() {
        return Topic;
    }

    public NodeItemType getType() {
        return Type;
    }

    public boolean isIsAdult() {
        return IsAdult;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setActions(List<Action> actions) {
        this.Actions = actions;
    }

    public void setBoxApp(Object boxApp) {
        this.BoxApp = boxApp;
    }

    public void setCastAndCrew(Object castAndCrew) {
        this.CastAndCrew = castAndCrew;
    }

    public void setContent(Content content) {
        this.Content = content;
    }

    public void setGrid(Object grid) {
        this.Grid = grid;
    }

    public void setImdbRating(Object imdbRating) {
        this.ImdbRating = imdbRating;
    }

    public void setIsAdult(boolean isAdult) {
        this.IsAdult = isAdult;
    }

    public void setIsLocked(boolean isLocked) {
        this.IsLocked = isLocked;
    }

    public void setNodeItemId(String nodeItemId) {
        this.NodeItemId = nodeItemId;
    }

    public void setPreviewAllContents(Object previewAllContents) {
        this.PreviewAllContents = previewAllContents;
    }

    public void setPromo(Object promo) {
        this.Promo = promo;
    }

    public void setSortOrder(long sortOrder) {
        this.SortOrder = sortOrder;
    }

    public void setSubNodeItems(List<NodeItem> subNodeItems) {
        this.SubNodeItems = subNodeItems;
    }

    public void setSubTitle(String subTitle) {
        this.SubTitle = subTitle;
    }

    public void setTagsGroup(Object tagsGroup) {
        this.TagsGroup = tagsGroup;
    }

    public void setTileImage(TileImage tileImage) {
        this.TileImage = tileImage;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public void setTopic(Topic topic) {
        this.Topic = topic;
    }

    public void setType(NodeItemType type) {
        this.Type = type;
    }

}
