/*
 * Passes each resource-master call straight through to a freshly created ResourceMasterDAO and
 * hands back its result. Any MWRDDataException from the DAO is printed to the console and rethrown
 * wrapped in an MWRDBusinessException, so callers only see the business exception type.
 */
package in.gov.veltenex.mm.master.bo;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;
import in.gov.veltenex.mm.common.MWRDBusinessException;
import in.gov.veltenex.mm.common.MWRDDataException;
import in.gov.veltenex.mm.master.dao.ResourceMasterDAO;

import java.util.List;

import javax.faces.model.SelectItem;

public class ResourceMasterBO {

	/**
	 * Set at the start of every method and cleared in its finally block, so it never carries a DAO
	 * from one call to the next.
	 */
	private ResourceMasterDAO resourceMasterDAO = null;
	/**
	 * Forwards the whole bean; the DAO decides per detail row whether to insert, update or skip
	 * it.
	 */
	public void saveResource(ResourceMasterBean resourceMasterBean)
		throws MWRDBusinessException{
		try{
			resourceMasterDAO = new ResourceMasterDAO();
			resourceMasterDAO.saveResource(resourceMasterBean);
		}catch (MWRDDataException e) {
			System.out.println("I am in BO exception block");
			// The data exception is kept as the cause so its message is still reachable.
			throw new MWRDBusinessException(e);
		}finally {
			// Runs whether or not the call failed, so the field is null after every call.
			resourceMasterDAO = null;
		}
	}
	
	public List<SelectItem> getOfficeList() throws MWRDBusinessException{
		List<SelectItem> officeList = null;
		try{
			resourceMasterDAO = new ResourceMasterDAO();
			officeList = resourceMasterDAO.getOfficeList();
		}catch (MWRDDataException e) {
			System.out.println("I am in BO exception block");
			throw new MWRDBusinessException(e);
		}finally {
			resourceMasterDAO = null;
		}
		return officeList;
	}
	
	/**
	 * The office name is passed unchanged; the DAO returns only the placeholder entry when it is
	 * null or blank.
	 */
	public List<SelectItem> getMeetingRoomList(String officeName) throws MWRDBusinessException{
		List<SelectItem> meetingRoomList = null;
		try{
			resourceMasterDAO = new ResourceMasterDAO();
			meetingRoomList = resourceMasterDAO.getMeetingRoomList(officeName);
		}catch (MWRDDataException e) {
			System.out.println("I am in BO exception block");
			throw new MWRDBusinessException(e);
		}finally {
			resourceMasterDAO = null;
		}
		return meetingRoomList;
	}
	
	public List<SelectItem> getStatusList() throws MWRDBusinessException{
		List<SelectItem> statusList = null;
		try{
			resourceMasterDAO = new ResourceMasterDAO();
			statusList = resourceMasterDAO.getStatusList();
		}catch (MWRDDataException e) {
			System.out.println("I am in BO exception block");
			throw new MWRDBusinessException(e);
		}finally {
			resourceMasterDAO = null;
		}
		return statusList;
	}
	/**
	 * The bean's office, meeting room, type, make and status fields become the DAO's query
	 * filters.
	 */
	public List<ResourceMasterDetailsBean> getResourcesList(ResourceMasterBean bean) throws MWRDBusinessException{
		List<ResourceMasterDetailsBean> resourcesList = null;
		try{
			resourceMasterDAO = new ResourceMasterDAO();
			resourcesList = resourceMasterDAO.getResourcesList(bean);
		}catch (MWRDDataException e) {
			System.out.println("I am in BO exception block");
			throw new MWRDBusinessException(e);
		}finally {
			resourceMasterDAO = null;
		}
		return resourcesList;
	}
}
