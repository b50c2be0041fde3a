/*
 * Checks which office decides the meeting rooms the action offers, adding rows to one shared bean
 * step by step and comparing the offered labels with the rooms stored for that office.
 */
package in.gov.veltenex.mm.master.action;

import static in.gov.veltenex.mm.TestDatabase.column;
import static org.junit.Assert.assertEquals;

import in.gov.veltenex.mm.bean.ResourceMasterBean;
import in.gov.veltenex.mm.bean.ResourceMasterDetailsBean;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import org.junit.Test;

public class ResourceMasterActionTest {

	private final ResourceMasterAction action = new ResourceMasterAction();
	private final ResourceMasterBean bean = new ResourceMasterBean();

	@Test
	public void meetingRoomsComeFromTheSearchOfficeElseANewRowElseALockedRow() throws Exception {
		action.setResourceMasterBean(bean);
		ResourceMasterDetailsBean foundRow = row(false, "1");
		bean.getResourceMasterDetailsList().add(foundRow);
		assertEquals(roomsOf(1), meetingRooms());

		// Once the row is no longer disabled its office no longer counts, so no rooms are offered.
		foundRow.setDisabled(false);
		assertEquals("[]", meetingRooms().toString());

		// A new row for office 2 then decides, though the first row is still in the list.
		bean.getResourceMasterDetailsList().add(row(true, "2"));
		assertEquals(roomsOf(2), meetingRooms());

		// An office set on the search bean wins over both rows.
		bean.setOfficeName("1");
		assertEquals(roomsOf(1), meetingRooms());
	}

	private ResourceMasterDetailsBean row(boolean newRow, String office) {
		ResourceMasterDetailsBean row = new ResourceMasterDetailsBean();
		row.setNewRow(newRow);
		row.setDisabled(!newRow);
		row.setOfficeName(office);
		return row;
	}

	private List<String> meetingRooms() {
		List<String> labels = new ArrayList<String>();
		for (SelectItem item : action.getMeetingRoomList()) {
			// Empty-valued items are left out, so only rooms are compared.
			if (!"".equals(item.getValue())) {
				labels.add(item.getLabel());
			}
		}
		return labels;
	}

	private List<String> roomsOf(int office) throws Exception {
		return column("SELECT MEETING_ROOM_NAME FROM MEETING_ROOM_MASTER WHERE OFFICE_ID = " + office);
	}
}
