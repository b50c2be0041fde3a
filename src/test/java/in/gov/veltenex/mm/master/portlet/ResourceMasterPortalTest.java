/*
 * Drives the Resource Master page through an HtmlUnit browser: each test logs in, works the search
 * and details forms, and checks both the rendered page and the database. Every helper acts on the
 * field page, which each click replaces with the page the server returns. Elements are found by
 * the end of their id, so any prefix the portal adds is ignored.
 */
package in.gov.veltenex.mm.master.portlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static in.gov.veltenex.mm.TestDatabase.INSERT;
import static in.gov.veltenex.mm.TestDatabase.column;
import static in.gov.veltenex.mm.TestDatabase.dataSource;
import static in.gov.veltenex.mm.TestDatabase.execute;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlOption;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/*
 * What a user does on the Resource Master page, driven over HTTP in the portal that "./run.sh start" runs.
 */
public class ResourceMasterPortalTest {

	private WebClient webClient;
	private HtmlPage page;

	@Before
	public void login() throws Exception {
		// Cleaning first as well removes rows a broken earlier run left behind, which would change
		// the counts and searches.
		clean();
		webClient = new WebClient();
		webClient.getOptions().setCssEnabled(false);
		webClient.setIncorrectnessListener((message, origin) -> { });
		HtmlPage login = webClient.getPage("http://127.0.0.1:8080/pluto/portal/");
		((HtmlInput) login.getElementById("j_username")).setValueAttribute("pluto");
		((HtmlInput) login.getElementById("j_password")).setValueAttribute("pluto");
		page = login.getElementById("j_login").click();
	}

	@After
	public void logout() throws Exception {
		webClient.close();
		clean();
	}

	@Test
	public void listsHoldTheMasterDataAndTheMeetingRoomsOfTheChosenOffice() throws Exception {
		assertEquals(column("SELECT OFFICE_NAME FROM OFFICE_MASTER"), options("searchForm:officeName"));
		assertEquals(column("SELECT PARAMETER_VALUE FROM PARAMETER_MASTER WHERE PARAMETER_TYPE = 'STATUS'"), options("searchForm:status"));
		// Until an office is chosen the meeting room list has no real options.
		assertTrue(options("searchForm:meetingRoomName").isEmpty());
		select("searchForm:officeName", "2");
		assertEquals(column("SELECT MEETING_ROOM_NAME FROM MEETING_ROOM_MASTER WHERE OFFICE_ID = 2"), options("searchForm:meetingRoomName"));
	}

	@Test
	public void searchShowsTheMatchingRowsInTheDetailsPortlet() throws Exception {
		execute(INSERT + "1,2,'AV','Projector','PortalTest','3','1','2','A','found')");
		search("1", "2", "Projector", "PortalTest", "A");
		assertEquals(1, rows());
		assertEquals("found", value("resources:0:remarks"));
		assertEquals("3.0", value("resources:0:totalQty"));
		search("1", "2", "Projector", "PortalTestNone", "A");
		assertEquals(1, rows());
	}

	@Test
	public void aSearchFillsOnlyTheTableOfTheUserWhoSearched() throws Exception {
		// A second user with their own browser session; its login also runs clean, before the row
		// below is inserted.
		ResourceMasterPortalTest other = new ResourceMasterPortalTest();
		other.login();
		execute(INSERT + "1,2,'AV','Projector','PortalTestOwn','3','1','2','A','mine')");
		try (Connection lock = dataSource().getConnection()) {
			// this user's search waits on the locked table while another user adds a row
			lock.createStatement().execute("LOCK TABLES RESOURCE_MASTER WRITE");
			// The search runs on its own thread because it blocks on the table lock this
			// connection holds.
			Thread searching = new Thread(() -> {
				try {
					search("1", "2", "Projector", "PortalTestOwn", "A");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			searching.start();
			// Polls up to 100 times, 100 ms apart, until the server lists a session waiting for
			// the table, so the other user clicks only while this search is held.
			for (int i = 0; i < 100 && column("SELECT ID FROM information_schema.PROCESSLIST WHERE STATE LIKE 'Waiting for table%'").isEmpty(); i++) {
				Thread.sleep(100);
			}
			other.click("detailsForm:add");
			// Releasing the lock lets the search finish; join also makes the page it stored
			// visible to this thread.
			lock.createStatement().execute("UNLOCK TABLES");
			searching.join();
		}
		assertEquals("mine", value("resources:0:remarks"));
		// Refreshed, the other user's table still shows one row, not this user's result.
		other.page = (HtmlPage) other.page.refresh();
		assertEquals(1, other.rows());
		// The @After method closes only this instance's browser, so the second one is closed here.
		other.webClient.close();
	}

	@Test
	public void addAndSaveInsertsTheNewRows() throws Exception {
		click("detailsForm:add");
		fillRow(0, "PortalTestAdd", "5");
		click("detailsForm:add");
		fillRow(1, "PortalTestAdd", "7");
		click("detailsForm:save");
		// Both added rows are stored with CREATED_BY ADMIN; ordering by quantity gives 5.00 then
		// 7.00.
		assertEquals("[5.00, 7.00]", column("SELECT TOTAL_QTY FROM RESOURCE_MASTER WHERE RESOURCE_MAKE = 'PortalTestAdd' AND CREATED_BY = 'ADMIN' ORDER BY TOTAL_QTY").toString());
		search("2", "3", "Chair", "PortalTestAdd", "A");
		assertEquals(4, rows());
	}

	@Test
	public void editAndSaveUpdatesTheCheckedRow() throws Exception {
		execute(INSERT + "2,4,'AV','Screen','PortalTestEdit','1','0','1','A','old')");
		search("2", "4", "Screen", "PortalTestEdit", "A");
		// A found row stays read-only until it is checked and edit is clicked.
		assertTrue(field("resources:0:remarks").hasAttribute("readonly"));
		((HtmlCheckBoxInput) field("resources:0:select")).setChecked(true);
		click("detailsForm:edit");
		((HtmlInput) field("resources:0:remarks")).setValueAttribute("new");
		((HtmlInput) field("resources:0:totalQty")).setValueAttribute("9");
		click("detailsForm:save");
		// Only the edited row has an update date, and it keeps office 2 and room 4.
		assertEquals("[2, 4, new, 9.00, ADMIN]", column("SELECT OFFICE_ID, MEETING_ROOM_ID, REMARKS, TOTAL_QTY, UPDATED_BY FROM RESOURCE_MASTER WHERE RESOURCE_MAKE = 'PortalTestEdit' AND UPDATED_DATE IS NOT NULL").toString());
	}

	@Test
	public void cancelSavesNothingAndStaysOnThePage() throws Exception {
		click("detailsForm:add");
		fillRow(0, "PortalTestCancel", "5");
		click("detailsForm:cancel");
		assertEquals(1, rows());
		assertTrue(column("SELECT RESOURCE_ID FROM RESOURCE_MASTER WHERE RESOURCE_MAKE = 'PortalTestCancel'").isEmpty());
	}

	@Test
	public void saveWithAnEmptyQuantityShowsTheErrorCode() throws Exception {
		click("detailsForm:add");
		// An empty total, and so an empty available quantity, makes the save fail.
		fillRow(0, "PortalTestEmpty", "");
		click("detailsForm:save");
		// The messages area shows the error code text itself, and nothing is stored.
		assertEquals("test Exception...", field("detailsForm:messages").asNormalizedText());
		assertTrue(column("SELECT RESOURCE_ID FROM RESOURCE_MASTER WHERE RESOURCE_MAKE = 'PortalTestEmpty'").isEmpty());
	}

	private void fillRow(int row, String make, String totalQty) throws Exception {
		String prefix = "resources:" + row + ":";
		// Every filled row uses office 2 and meeting room 3, the pair the later search in the add
		// test looks for.
		select(prefix + "officeName", "2");
		select(prefix + "meetingRoomName", "3");
		((HtmlInput) field(prefix + "resourceCategory")).setValueAttribute("Furniture");
		((HtmlInput) field(prefix + "resourceType")).setValueAttribute("Chair");
		((HtmlInput) field(prefix + "resourceMake")).setValueAttribute(make);
		((HtmlInput) field(prefix + "totalQty")).setValueAttribute(totalQty);
		((HtmlInput) field(prefix + "blockedQty")).setValueAttribute("0");
		((HtmlInput) field(prefix + "availableQty")).setValueAttribute(totalQty);
		select(prefix + "status", "A");
		((HtmlInput) field(prefix + "remarks")).setValueAttribute("added");
	}

	private void search(String office, String meetingRoom, String type, String make, String status) throws Exception {
		// The office is chosen first, since the meeting room options depend on it.
		select("searchForm:officeName", office);
		select("searchForm:meetingRoomName", meetingRoom);
		((HtmlInput) field("searchForm:resourceType")).setValueAttribute(type);
		((HtmlInput) field("searchForm:resourceMake")).setValueAttribute(make);
		select("searchForm:status", status);
		click("searchForm:search");
	}

	private DomElement field(String id) {
		DomElement element = page.querySelector("[id$='" + id + "']");
		// A missing element fails the test naming the id, instead of a NullPointerException later.
		assertNotNull(id, element);
		return element;
	}

	private void select(String id, String value) {
		((HtmlSelect) field(id)).setSelectedAttribute(value, true);
		// Waits at most 5000 ms for scripts the change set off.
		webClient.waitForBackgroundJavaScript(5000);
	}

	private void click(String id) throws Exception {
		page = field(id).click();
	}

	private String value(String id) {
		return ((HtmlInput) field(id)).getValueAttribute();
	}

	private int rows() {
		// Counts every element whose id ends in remarks, on any form, so it counts remarks fields
		// rather than database rows.
		return page.querySelectorAll("[id$='remarks']").size();
	}

	private List<String> options(String id) {
		List<String> texts = new ArrayList<String>();
		for (HtmlOption option : ((HtmlSelect) field(id)).getOptions()) {
			if (!option.getValueAttribute().isEmpty()) {
				texts.add(option.getText());
			}
		}
		return texts;
	}

	private static void clean() throws Exception {
		execute("DELETE FROM RESOURCE_MASTER WHERE RESOURCE_MAKE LIKE 'PortalTest%'");
	}
}
