/*
 * On each action, lets the Faces action run first, then takes the ResourceMasterBean from
 * portlet-scope session. It publishes that bean as a ResourceMasterEvent under the shared QName,
 * and ResourceMasterDetailsPortlet receives it to run the search.
 */
package in.gov.veltenex.mm.master.portlet;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.master.event.ResourceMasterEvent;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.faces.GenericFacesPortlet;

public class ResourceMasterPortlet extends GenericFacesPortlet  {
	
		@Override
		public void processAction(ActionRequest request,
				ActionResponse response) throws PortletException, IOException {
			super.processAction(request, response);
			PortletSession portletSession = request.getPortletSession();
			ResourceMasterBean resourceMasterBean= (ResourceMasterBean) portletSession.getAttribute("resourceMasterBean");

			ResourceMasterEvent event = new ResourceMasterEvent();
			event.setResourceMasterBean(resourceMasterBean);
			response.setEvent(ResourceMasterEvent.QNAME,event);
		}	
}
