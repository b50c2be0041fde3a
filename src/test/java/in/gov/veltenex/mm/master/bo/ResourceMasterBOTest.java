/*
 * Checks that when saving a new row fails in the data layer, the business object throws
 * MWRDBusinessException carrying the same error code, with the MWRDDataException as its cause.
 */
package in.gov.veltenex.mm.master.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;
import in.gov.veltenex.mm.common.MWRDBusinessException;
import in.gov.veltenex.mm.common.MWRDDataException;

import org.junit.Test;

public class ResourceMasterBOTest {

	@Test
	public void aDataFailureReachesTheCallerWithItsErrorCode() {
		ResourceMasterBean bean = new ResourceMasterBean();
		ResourceMasterDetailsBean row = new ResourceMasterDetailsBean();
		// Only office and meeting room are set; no quantity, type, make or status.
		row.setNewRow(true);
		row.setOfficeName("1");
		row.setMeetingRoomName("1");
		bean.getResourceMasterDetailsList().add(row);
		try {
			new ResourceMasterBO().saveResource(bean);
			fail("a new row without quantities was saved");
		} catch (MWRDBusinessException e) {
			assertEquals("test Exception...", e.getErrorCode());
			assertTrue(e.getCause() instanceof MWRDDataException);
		}
	}
}
