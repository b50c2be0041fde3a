/*
 * Holds the search and header values of the resource master screen together with the table rows
 * shown under it. The action class loads this object from the portlet session, changes its row
 * list in place through the getter, and sets its two flags before saving, adding or editing rows.
 * Rows are only ever added to the list; none are removed or replaced.
 */
package in.gov.veltenex.mm.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * ResourceMasterBean bean for Resource Master.
 */
public class ResourceMasterBean {
	
	private String officeName;
	private String meetingRoomName;
	private String resourceType;
	private String resourceMake;
	
	private String status;
	
	private String officeCode;
	private String meetingRoomCode;
	private String resourceCategory;
	/**
	 * Quantities are boxed Doubles, so each stays null until set; none is computed from the others
	 * here.
	 */
	private Double totalQty;
	private Double blockedQty;
	private Double availableQty;
	private String remarks;
	
	/**
	 * Created once and never reassigned, so the getter never returns null; the action's add and
	 * edit methods change rows through the returned live list.
	 */
	private List<ResourceMasterDetailsBean> resourceMasterDetailsList = new ArrayList<ResourceMasterDetailsBean>();
	/**
	 * Both flags start false; the action sets saveFlag true and searchFlag false before saving,
	 * and clears both when a row is added or rows are opened for edit.
	 */
	private boolean searchFlag = false;
	private boolean saveFlag = false;
	
	public boolean isSearchFlag() {
		return searchFlag;
	}
	public void setSearchFlag(boolean searchFlag) {
		this.searchFlag = searchFlag;
	}
	public List<ResourceMasterDetailsBean> getResourceMasterDetailsList() {
		return resourceMasterDetailsList;
	}
	// Appends the given rows to the existing list instead of replacing it.
	public void setResourceMasterDetailsList(List<ResourceMasterDetailsBean> resourceMasterDetailsList) {
		ResourceMasterDetailsBean resourceMasterDetailsBean = null;
		// A null argument throws NullPointerException at the iterator call, and passing this
		// bean's own list fails because adding to it while iterating trips ArrayList's
		// concurrent-modification check. Example: with two rows held and three passed, five rows
		// remain, in that order.
		for(Iterator<ResourceMasterDetailsBean> iterator = resourceMasterDetailsList.iterator(); iterator.hasNext();) {
			resourceMasterDetailsBean = iterator.next();
			this.resourceMasterDetailsList.add(resourceMasterDetailsBean);
			resourceMasterDetailsBean = null;
		}
		resourceMasterDetailsBean = null;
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
	public boolean isSaveFlag() {
		return saveFlag;
	}
	public void setSaveFlag(boolean saveFlag) {
		this.saveFlag = saveFlag;
	}
	
}
