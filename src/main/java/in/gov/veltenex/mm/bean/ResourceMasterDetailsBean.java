/*
 * Holds one row of the resource master table: the same office, room, resource and quantity values
 * as the header object, plus a resource id and four UI state flags. The flags drive how the action
 * treats the row. A fresh instance is locked (read-only and disabled), unselected and not new.
 * Adding a row makes it editable and new, editing unlocks the selected rows, and the meeting room
 * lookup takes its office from rows that are new or still locked.
 */
package in.gov.veltenex.mm.bean;

/*
 * ResourceMasterDetailsBean for inner table form.
 */
public class ResourceMasterDetailsBean {
	
	private String officeName;
	private String meetingRoomName;
	private String resourceType;
	private String resourceMake;
	private String status;
	private String officeCode;
	private String meetingRoomCode;
	private String resourceCategory;
	private Double totalQty;
	private Double blockedQty;
	private Double availableQty;
	private String remarks;
	/**
	 * resourceId has no counterpart in the header object and is stored and returned as given.
	 */
	private String resourceId;
	
	/**
	 * Tracks the row's checkbox; adding a row clears it on every existing row, and editing unlocks
	 * only the rows where it is true.
	 */
	private boolean select = false;
	/**
	 * readOnly and disabled start true and are always set false together by the action; newRow is
	 * true only for rows created by addResource, and editing never resets it.
	 */
	private boolean readOnly = true;
	private boolean disabled = true;
	private boolean newRow = false;
	
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
    public boolean isDisabled() {
		return disabled;
	}
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	public String getOfficeName() {
		return officeName;
	}
	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}
	public String getMeetingRoomName() {
		return meetingRoomName;
	}
	public void setMeetingRoomName(String meetingRoomName) {
		this.meetingRoomName = meetingRoomName;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public String getResourceMake() {
		return resourceMake;
	}
	public void setResourceMake(String resourceMake) {
		this.resourceMake = resourceMake;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOfficeCode() {
		return officeCode;
	}
	public void setOfficeCode(String officeCode) {
		this.officeCode = officeCode;
	}
	public String getMeetingRoomCode() {
		return meetingRoomCode;
	}
	public void setMeetingRoomCode(String meetingRoomCode) {
		this.meetingRoomCode = meetingRoomCode;
	}
	public String getResourceCategory() {
		return resourceCategory;
	}
	public void setResourceCategory(String resourceCategory) {
		this.resourceCategory = resourceCategory;
	}
	public Double getTotalQty() {
		return totalQty;
	}
	public void setTotalQty(Double totalQty) {
		this.totalQty = totalQty;
	}
	public Double getBlockedQty() {
		return blockedQty;
	}
	public void setBlockedQty(Double blockedQty) {
		this.blockedQty = blockedQty;
	}
	public Double getAvailableQty() {
		return availableQty;
	}
	public void setAvailableQty(Double availableQty) {
		this.availableQty = availableQty;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public boolean isNewRow() {
		return newRow;
	}
	public void setNewRow(boolean newRow) {
		this.newRow = newRow;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
