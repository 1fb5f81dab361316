/*
 * Serializable form payload holding a status, a description, a reason and a pair of point IDs,
 * each with a getter and setter. @SerializedName gives the snake_case JSON keys, and @Expose marks
 * every field for inclusion when Gson is built to honour that annotation.
 */
package pitb.gov.pk.amis.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormData implements Serializable {
    /**
     * statusId is a boxed Integer, so it is null when the JSON omits status_id, and toString then
     * prints statusId=null.
     */
    @SerializedName("status_id")
    @Expose
    private Integer statusId;
    @SerializedName("status_name")
    @Expose
    private String statusName;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("reason_id")
    @Expose
    private String reasonId;
    @SerializedName("to_point_id")
    @Expose
    private String pointIDTo;
    @SerializedName("from_point_id")
    @Expose
    private String pointIDFrom;

    public FormData() {
    }

    /**
     * Stores the arguments as given, with no checks. The point IDs come to-then-from, so swapping
     * the last two arguments silently swaps to_point_id and from_point_id in the JSON.
     */
    public FormData(Integer statusId, String statusName, String description, String reasonId, String pointIDTo, String pointIDFrom) {
        this.statusId = statusId;
        this.statusName = statusName;
        this.description = description;
        this.reasonId = reasonId;
        this.pointIDTo = pointIDTo;
        this.pointIDFrom = pointIDFrom;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getPointIDTo() {
        return pointIDTo;
    }

    public void setPointIDTo(String pointIDTo) {
        this.pointIDTo = pointIDTo;
    }

    public String getPointIDFrom() {
        return pointIDFrom;
    }

    public void setPointIDFrom(String pointIDFrom) {
        this.pointIDFrom = pointIDFrom;
    }

    /**
     * Lists fields in reverse declaration order, quoting strings but not statusId; new
     * FormData(1,"Open","d","2","B","A") yields FormData{pointIDFrom='A', pointIDTo='B',
     * reasonId='2', description='d', statusName='Open', statusId=1}.
     */
    @Override
    public String toString(){
        return "FormData{"
                +"pointIDFrom='"+pointIDFrom+"', "
                +"pointIDTo='"+pointIDTo+"', "
                +"reasonId='"+reasonId+"', "
                +"description='"+description+"', "
                +"statusName='"+statusName+"', "
                +"statusId="+statusId+"}";
    }
}
