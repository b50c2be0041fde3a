/*
 * Wraps a ResourceMasterBean so portlets can pass it to each other as a serializable, XML-bindable
 * event payload, under the shared QName that the sending and receiving portlets match on.
 */
package in.gov.veltenex.mm.master.event;

import in.gov.veltenex.mm.bean.ResourceMasterBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

@XmlRootElement

public class ResourceMasterEvent implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final QName QNAME=new QName("http://www.meetingmanagement.org/ipc","ResourceMasterIDEvent");
	
	private ResourceMasterBean resourceMasterBean;

	public ResourceMasterBean getResourceMasterBean() {
		return resourceMasterBean;
	}

	public void setResourceMasterBean(ResourceMasterBean resourceMasterBean) {
		this.resourceMasterBean = resourceMasterBean;
	}
	
}
