/*
 * Runs the data-access object against the real tables: rows are inserted with plain SQL, read back
 * through the DAO's search, changed or added, saved, and then checked with direct queries. Every
 * make used starts with DaoTest so the cleanup can remove them.
 */
package in.gov.veltenex.mm.master.dao;

import static in.gov.veltenex.mm.TestDatabase.INSERT;
import static in.gov.veltenex.mm.TestDatabase.column;
import static in.gov.veltenex.mm.TestDatabase.execute;
import static org.junit.Assert.assertEquals;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ResourceMasterDAOTest {

	@After
	public void clean() throws Exception {
		// Runs after each test, a failing one too, and also clears the DaoTestOther row.
		execute("DELETE FROM RESOURCE_MASTER WHERE RESOURCE_MAKE LIKE 'DaoTest%'");
	}

	@Test
	public void saveInsertsNewRowsAndUpdatesOnlyTheCheckedExistingRows() throws Exception {
		execute(INSERT + "1,1,'AV','Mic','DaoTestSave','2','0','2','A','checked')");
		execute(INSERT + "1,1,'AV','Mic','DaoTestSave','2','0','2','A','unchecked')");
		ResourceMasterBean search = bean("1", "1", "Mic", "DaoTestSave", "A");
		ResourceMasterBean form = new ResourceMasterBean();
		form.setResourceMasterDetailsList(new ResourceMasterDAO().getResourcesList(search));
		for (ResourceMasterDetailsBean row : form.getResourceMasterDetailsList()) {
			// Only the row whose remarks read checked is selected; both rows still get new remarks
			// and a total of 6.
			row.setSelect(row.getRemarks().equals("checked"));
			row.setRemarks(row.getRemarks() + " changed");
			row.setTotalQty(6d);
		}
		ResourceMasterDetailsBean newRow = new ResourceMasterDetailsBean();
		newRow.setNewRow(true);
		newRow.setOfficeName("2");
		newRow.setMeetingRoomName("3");
		newRow.setResourceType("Mic");
		newRow.setResourceMake("DaoTestSave");
		newRow.setTotalQty(1d);
		newRow.setBlockedQty(0d);
		newRow.setAvailableQty(1d);
		newRow.setStatus("A");
		newRow.setRemarks("new");
		form.getResourceMasterDetailsList().add(newRow);

		new ResourceMasterDAO().saveResource(form);

		// Traced in insert order: the checked row takes its new remarks and 6.00 and gains
		// UPDATED_BY ADMIN; the unchecked row keeps unchecked and 2.00 with both user columns
		// null; the new row is stored for office 2 and room 3 with CREATED_BY ADMIN.
		assertEquals(
				"[1, 1, checked changed, 6.00, ADMIN, null, 1, 1, unchecked, 2.00, null, null, 2, 3, new, 1.00, null, ADMIN]",
				column("SELECT OFFICE_ID, MEETING_ROOM_ID, REMARKS, TOTAL_QTY, UPDATED_BY, CREATED_BY FROM RESOURCE_MASTER "
						+ "WHERE RESOURCE_MAKE = 'DaoTestSave' ORDER BY RESOURCE_ID").toString());
		// Only the checked row gets an update date; neither the unchecked nor the new row does.
		assertEquals("[1]", column("SELECT COUNT(*) FROM RESOURCE_MASTER WHERE RESOURCE_MAKE = 'DaoTestSave' "
				+ "AND UPDATED_DATE IS NOT NULL").toString());
	}

	@Test
	public void searchMatchesAllFiveCriteria() throws Exception {
		execute(INSERT + "1,2,'AV','Cable','DaoTestFind','1','0','1','A','match')");
		// Each further row differs from the match in exactly one criterion, so any criterion left
		// out of the search would let its row through.
		execute(INSERT + "2,2,'AV','Cable','DaoTestFind','1','0','1','A','other office')");
		execute(INSERT + "1,1,'AV','Cable','DaoTestFind','1','0','1','A','other room')");
		execute(INSERT + "1,2,'AV','Plug','DaoTestFind','1','0','1','A','other type')");
		execute(INSERT + "1,2,'AV','Cable','DaoTestOther','1','0','1','A','other make')");
		execute(INSERT + "1,2,'AV','Cable','DaoTestFind','1','0','1','I','other status')");

		List<String> found = new ArrayList<String>();
		for (ResourceMasterDetailsBean row : new ResourceMasterDAO().getResourcesList(bean("1", "2", "Cable", "DaoTestFind", "A"))) {
			found.add(row.getRemarks());
		}
		assertEquals("[match]", found.toString());
	}

	/**
	 * Office and meeting room go in as their ids, in the name fields.
	 */
	static ResourceMasterBean bean(String office, String meetingRoom, String type, String make, String status) {
		ResourceMasterBean bean = new ResourceMasterBean();
		bean.setOfficeName(office);
		bean.setMeetingRoomName(meetingRoom);
		bean.setResourceType(type);
		bean.setResourceMake(make);
		bean.setStatus(status);
		return bean;
	}
}
