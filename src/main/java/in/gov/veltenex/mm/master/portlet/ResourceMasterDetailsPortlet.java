/*
 * Keeps a resource search result list on a session ResourceMasterBean, filled by one of two paths.
 * processEvent handles the event that ResourceMasterPortlet sends: it runs the search with the
 * bean in the event, marks it as a search and stores the bean in application scope. processAction
 * then clears the search flag, re-runs the search when the save flag is set and an office name
 * exists, and publishes the list under "list". Lookup errors become Faces messages rather than
 * exceptions.
 */
package in.gov.veltenex.mm.master.portlet;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;
import in.gov.veltenex.mm.common.MWRDBusinessException;
import in.gov.veltenex.mm.master.bo.ResourceMasterBO;
import in.gov.veltenex.mm.master.event.ResourceMasterEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Event;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.faces.GenericFacesPortlet;

public class ResourceMasterDetailsPortlet extends GenericFacesPortlet{
	
		/**
		 * The locals in processAction and processEvent share this name, so this field changes only
		 * through its setter.
		 */
		private List<ResourceMasterDetailsBean> resourcesList;
		
		@Override
		protected void doView(RenderRequest request, RenderResponse response)
				throws PortletException, IOException {
			super.doView(request, response);
		}
		
		@Override
		public void processAction(ActionRequest request,
				ActionResponse response) throws PortletException, IOException {
			super.processAction(request, response);
		
			PortletSession portletSession = request.getPortletSession();
			// Application scope is checked first because processEvent writes the bean there; the
			// portlet-scope copy is the fallback.
			ResourceMasterBean resourceMasterBean= (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean", PortletSession.APPLICATION_SCOPE);
			
			if(resourceMasterBean==null)
				resourceMasterBean= (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean");

			resourceMasterBean.setSearchFlag(false);
			
			// Without the save flag or an office name no search runs, and "list" gets whatever
			// list the bean already holds.
			if(resourceMasterBean.isSaveFlag() && resourceMasterBean.getOfficeName()!=null)
				{
				 List<ResourceMasterDetailsBean> resourcesList = null;
				 try {
					ResourceMasterBO resourceMasterBO = new ResourceMasterBO();
					resourcesList = new ArrayList<ResourceMasterDetailsBean>();
					// If getResourcesList throws, the empty list from the line above is what gets
					// stored on the bean.
					resourcesList=resourceMasterBO.getResourcesList(resourceMasterBean);
				} catch (MWRDBusinessException e) {
					FacesMessage fm = new FacesMessage(e.getErrorCode());
					FacesContext.getCurrentInstance().addMessage("Field is Empty", fm);
				}
				resourceMasterBean.setResourceMasterDetailsList(resourcesList);
				}
			
			// Written in portlet scope on every action, even when no search ran.
			request.getPortletSession().setAttribute("list", resourceMasterBean.getResourceMasterDetailsList());	
		}
		
		@Override
		public void serveResource(ResourceRequest request,
				ResourceResponse response) throws PortletException, IOException {
			super.serveResource(request, response);
		}
		
		@Override
		public void processEvent(EventRequest request, EventResponse response)
				throws PortletException, IOException {
			super.processEvent(request, response);	
			Event event = request.getEvent();
			
			// Events under any other QName are ignored.
			if(event.getQName().equals(ResourceMasterEvent.QNAME))
			{
			ResourceMasterEvent resourceMasterEvent=(ResourceMasterEvent) event.getValue();
			ResourceMasterBean eventResourceMasterBean = resourceMasterEvent.getResourceMasterBean();
			
			// Read from portlet scope, where ResourceMasterPortlet also reads the bean it sends.
			ResourceMasterBean resourceMasterBean=(ResourceMasterBean) request.getPortletSession().getAttribute("resourceMasterBean");
			List<ResourceMasterDetailsBean> resourcesList = null;

			try {
				ResourceMasterBO resourceMasterBO = new ResourceMasterBO();
				resourceMasterBean.setSearchFlag(true);
				resourcesList = new ArrayList<ResourceMasterDetailsBean>();
				// The search uses the bean from the event, but the results go onto the session
				// bean.
				resourcesList=resourceMasterBO.getResourcesList(eventResourceMasterBean);
			} catch (MWRDBusinessException e) {
				FacesMessage fm = new FacesMessage(e.getErrorCode());
				FacesContext.getCurrentInstance().addMessage("Field is Empty", fm);
			}
			resourceMasterBean.setResourceMasterDetailsList(resourcesList);
			// Saving in application scope lets the next processAction lookup find this bean first.
			request.getPortletSession().setAttribute("resourceMasterBean", resourceMasterBean, PortletSession.APPLICATION_SCOPE);
			}
		}

		public List<ResourceMasterDetailsBean> getResourcesList() {
			return resourcesList;
		}

		public void setResourcesList(List<ResourceMasterDetailsBean> resourcesList) {
			this.resourcesList = resourcesList;
		}

}
