/*
 * Backs the resource master screen by supplying the office, meeting room and status drop-down
 * lists from a business object and by handling the save, cancel, add and edit actions on a shared
 * header object that holds the table rows. Each list getter builds a new business object. On a
 * business exception it posts a faces message carrying the exception's error code and returns
 * whatever list the field held before. Add and edit first reload the header object from the
 * portlet session and then change row flags in place; the meeting room lookup relies on those
 * flags to choose its office.
 */
package in.gov.veltenex.mm.master.action;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;
import in.gov.veltenex.mm.common.MWRDBusinessException;
import in.gov.veltenex.mm.master.bo.ResourceMasterBO;

import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;

/*
 * ResourceMasterAction bean for Resource Master.
 */
public class ResourceMasterAction {
	/**
	 * Injected through its setter, but addResource and editResource replace it with the object
	 * found in the portlet session.
	 */
	private ResourceMasterBean resourceMasterBean;
	/**
	 * Reused as a loop cursor by the meeting room lookup and by addResource, where it ends as the
	 * newly appended row.
	 */
	private ResourceMasterDetailsBean resourceMasterDetailsBean;
	private ResourceMasterBO resourceMasterBO = null;
	private List<SelectItem> officeList = null;
	private String officeName;
	private String meetingRoomName;
	private List<SelectItem> meetingRoomList = null;
	private List<SelectItem> statusList = null;
	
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
	
	public List<SelectItem> getOfficeList(){
		try {
			resourceMasterBO = new ResourceMasterBO();
			officeList = resourceMasterBO.getOfficeList();
		} catch (MWRDBusinessException e) {
			// On failure the error code becomes the message summary, attached under the client id
			// "Field is Empty", and officeList keeps its earlier value, which is null before any
			// success.
			FacesMessage fm = new FacesMessage(e.getErrorCode());
			FacesContext.getCurrentInstance().addMessage(
					"Field is Empty",
					fm);
		} 
		return officeList;
	}
	public List<SelectItem> getMeetingRoomList(){
		try {
			resourceMasterBO = new ResourceMasterBO();
			String officeName = null;
			// office comes from the search bean, else from the new or locked rows
			if(resourceMasterBean.getOfficeName() != null) {
				officeName = resourceMasterBean.getOfficeName();
			} else {
				List<ResourceMasterDetailsBean> list = resourceMasterBean.getResourceMasterDetailsList();
				if(list != null && list.size() > 0) {
					// Every row is checked, and a later qualifying row overwrites an earlier one,
					// so the last match wins. Example: a locked row for office A followed by a new
					// row for office B yields B; if the new row has no office yet, it is skipped
					// and A is kept.
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						resourceMasterDetailsBean = (ResourceMasterDetailsBean) iterator.next();
						if(resourceMasterDetailsBean.isNewRow() && resourceMasterDetailsBean.getOfficeName() != null) {
							officeName =resourceMasterDetailsBean.getOfficeName();
						} else {
							// An existing row stops supplying the office once editResource enables
							// it, and the office it supplies may itself be null.
							if (!resourceMasterDetailsBean.isNewRow() && resourceMasterDetailsBean.isDisabled()) {
								officeName =resourceMasterDetailsBean.getOfficeName();
							}
						}
					}
					
				}
			}
			
			// officeName is still null here when neither the header nor any row supplies one, and
			// it is passed on unchanged.
			meetingRoomList = resourceMasterBO.getMeetingRoomList(officeName);
		} catch (MWRDBusinessException e) {
			FacesMessage fm = new FacesMessage(e.getErrorCode());
			FacesContext.getCurrentInstance().addMessage(
					"Field is Empty",
					fm);
		} 
		
		System.out.println(resourceMasterBean);
		
		return meetingRoomList;
	}
	
	public List<SelectItem> getStatusList(){
		try {
			resourceMasterBO = new ResourceMasterBO();
			statusList = resourceMasterBO.getStatusList();
		} catch (MWRDBusinessException e) {
			FacesMessage fm = new FacesMessage(e.getErrorCode());
			FacesContext.getCurrentInstance().addMessage(
					"Field is Empty",
					fm);
		} 
		return statusList;
	}
	
	public void setOfficeList(List<SelectItem> officeList) {
	
		this.officeList = officeList;
	}
	public void setMeetingRoomList(List<SelectItem> meetingRoomList) {
		
		this.meetingRoomList = meetingRoomList;
	}
	public void setStatusList(List<SelectItem> statusList) {
		
		this.statusList = statusList;
	}
	
	public void saveResource() {
		try {
			resourceMasterBO = new ResourceMasterBO();
			// The flags are set before the call and stay set even when saving throws.
			resourceMasterBean.setSaveFlag(true);
			resourceMasterBean.setSearchFlag(false);
			resourceMasterBO.saveResource(resourceMasterBean);
		} catch (MWRDBusinessException e) {
			FacesMessage fm = new FacesMessage(e.getErrorCode());
			FacesContext.getCurrentInstance().addMessage(
					"Field is Empty",
					fm);
		} 
	}
	
	 public String cancelResource() {
		 	// Marks the header as saved without calling the business object or touching the rows,
		 	// and returns an empty outcome string.
		 	resourceMasterBean.setSaveFlag(true);
			 return "";
	 } 
	 
	 public ResourceMasterBean getResourceMasterBean() {
		return resourceMasterBean;
	}
	
	public void setResourceMasterBean(ResourceMasterBean resourceMasterBean) {
		this.resourceMasterBean = resourceMasterBean;
	}
	 
	public ResourceMasterDetailsBean getResourceMasterDetailsBean() {
		return resourceMasterDetailsBean;
	}
	 
	public void setResourceMasterDetailsBean(ResourceMasterDetailsBean resourceMasterDetailsBean) {
		this.resourceMasterDetailsBean = resourceMasterDetailsBean;
	}
	
	public void addResource() {
		System.out.println("inside add resource");
		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		  PortletSession portletSession = null;
		  ActionRequest request = null;

	    if (facesContext.getExternalContext().getRequest() instanceof ActionRequest) {
		     request = (ActionRequest) facesContext.getExternalContext().getRequest();
		   }
	    
	    
	    portletSession = request.getPortletSession(true);
	    // The header object is looked up first in application scope and then in portlet scope
	    // under the same name, and it replaces the injected field.
	    resourceMasterBean = (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean",PortletSession.APPLICATION_SCOPE);
	    if(resourceMasterBean == null) {
	    	resourceMasterBean = (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean");
	    }
		// setting checkbox unchecked.
	    List<ResourceMasterDetailsBean> list = resourceMasterBean.getResourceMasterDetailsList();
	    System.out.println("size of list" + list.size());
		if(list != null && list.size() > 0) {
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				resourceMasterDetailsBean = (ResourceMasterDetailsBean) iterator.next();
				resourceMasterDetailsBean.setSelect(false);
			}	
		}
		// add one row in resourceMasterDetailsBean and make it editable.
		resourceMasterBean.setSaveFlag(false);
		resourceMasterBean.setSearchFlag(false);
		// The new row starts editable and flagged as new, so the meeting room lookup can take its
		// office once one is chosen. It is appended to the live list inside the session-held
		// header object.
		resourceMasterDetailsBean = new ResourceMasterDetailsBean();
		resourceMasterDetailsBean.setReadOnly(false);
		resourceMasterDetailsBean.setDisabled(false);
		resourceMasterDetailsBean.setNewRow(true);
		resourceMasterBean.getResourceMasterDetailsList().add(resourceMasterDetailsBean);
	}

	public void editResource() {
		// This local shadows the field, so editing leaves the field's last row reference
		// unchanged.
		ResourceMasterDetailsBean resourceMasterDetailsBean =null;
		FacesContext facesContext = FacesContext.getCurrentInstance();
		 PortletSession portletSession = null;
		 ActionRequest request = null;

	    if (facesContext.getExternalContext().getRequest() instanceof ActionRequest) {
		     request = (ActionRequest) facesContext.getExternalContext().getRequest();
		   }
	    
	    portletSession = request.getPortletSession(true);
	    // Loaded the same way as in addResource, with application scope tried before portlet
	    // scope.
	    resourceMasterBean = (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean",PortletSession.APPLICATION_SCOPE);
	    if(resourceMasterBean == null) {
	    	resourceMasterBean = (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean");
	    }
		List<ResourceMasterDetailsBean> list = resourceMasterBean.getResourceMasterDetailsList();
		resourceMasterBean.setSaveFlag(false);
		resourceMasterBean.setSearchFlag(false);
		// make the selected rows editable
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			resourceMasterDetailsBean = (ResourceMasterDetailsBean) iterator.next();
			// Selected rows are unlocked but keep their select and newRow values. Unselected rows
			// are left as they are, so rows unlocked by an earlier edit stay editable.
			if(resourceMasterDetailsBean.isSelect()) {
				resourceMasterDetailsBean.setReadOnly(false);
				resourceMasterDetailsBean.setDisabled(false);
			}
		}	
	
	}
	
}
