/*
 * Builds a one-level tree whose root folder holds three entries, each pointing at the CGI program
 * with its own Action value taken from applet parameters. init reads the parameters, builds the
 * nodes with their images, and preselects the entry that matches the current Action. It then
 * registers itself for tree events. onTreeListEvent opens an entry's URL through SimpleUrl. When
 * the opened entry matches the current Action, it adds the content suffix and uses the content
 * frame.
 */
package hp.ov.reporting.applet;

import hp.ov.awt.ColorObj;
import hp.ov.awt.MlTreeControl;
import hp.ov.awt.TreeList;
import hp.ov.awt.TreeListEvent;
import hp.ov.awt.TreeListListener;
import hp.ov.session.NoSessionException;
import hp.ov.session.Session;

import java.applet.Applet;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Image;
import java.net.URL;

/**
 * Interactive task manager.
 *
 * <pre><strong>parameter</strong>   <strong>value</strong>
 *   bgColor             Background Color
 *   CgiUrl              CGI program URL
 *   ImgDirUrl           Image directory URL
 *   FolderImg           Folder image name
 *   TemplImg            Template image name
 *   CreateAction        CGI program Action for Create menu item
 *   ModifyAction        CGI program Action for Modify menu item
 *   SchedulerAction     CGI program Action for Scheduler menu item
 *   Action              CGI program current Action
 *
 * <pre>
 */

public class TaskMgr extends Applet implements TreeListListener {
  
   /**
    * Names of the applet parameters read in init; ACTION_PARAM also serves as the query key inside
    * each entry's URL.
    */
   static final String
      CGIURL_PARAM     = "CgiUrl",
      BGCOLOR_PARAM    = "bgColor",
      ACTION_PARAM     = "Action",
      IMGDIR_PARAM     = "ImgDirUrl",
      FOLDIMG_PARAM    = "FolderImg",
      TASKIMG_PARAM    = "TemplImg",
      CREATE_ACT_PARAM = "CreateAction",
      MODIFY_ACT_PARAM = "ModifyAction",
      SCHEDL_ACT_PARAM = "SchedulerAction",
      FOLDER_URL       = null,
      FOLDER_TARG      = null,
      FOLDER_TIP       = null,
      CREATE_TARG      = null,
      CREATE_TIP       = null,
      MODIFY_TARG      = null,
      MODIFY_TIP       = null,
      SCHEDL_TARG      = null,
      SCHEDL_TIP       = null;

   private Session     session;
   private SimpleUrl   simpleUrl;
   private TreeList    tree;
   private MlTreeControl control;
   private GridLayout  layout;
   private String      imgDirUrl, folderImg,  taskImg;
   private TreeList    create,  modify,  schedule;
   private String      createAct,  modifyAct,  schedlAct,  action;
   /**
    * Used together by onTreeListEvent: contentUrl is appended to the URL and contentTarget
    * replaces the frame when the opened entry matches the current Action.
    */
   private String      contentUrl     = "&Content";
   private String      contentTarget  = "OvWwwNnmRptConfig_Content";

   // Load an image relative to the given directory URL

   Image getImage(String dirUrl, String imageName) {

      Image image = null;

      // When SimpleUrl cannot turn dirUrl into a URL, no image is loaded and null is returned, so
      // the tree node is built without an image.
      URL url = simpleUrl.toURL(dirUrl);

      if (url != null)
         image = super.getImage(url, imageName);

      return(image);
   }


   public void init() {

      super.init();

      // Connect to Session Manager.
      try {
         // A failed connection is only reported; init goes on with session left null.
         session = new Session(this);

      } catch (NoSessionException e) {

         System.err.println("Unable to connect to Session Manager");
      }

      String bgColorValue  = getParameter(BGCOLOR_PARAM);
      String cgiUrlValue   = getParameter(CGIURL_PARAM);
      String imgDirValue   = getParameter(IMGDIR_PARAM);
      String folderImgValue = getParameter(FOLDIMG_PARAM);
      String templImgValue = getParameter(TASKIMG_PARAM);

      simpleUrl = new SimpleUrl(this);

      // A single-cell grid makes the tree control, the only component added, fill the whole
      // applet.
      setLayout(new GridLayout(1, 1));

      ColorObj colorObj = new ColorObj(bgColorValue);

      setBackground(colorObj.getColor());

      createAct = getParameter(CREATE_ACT_PARAM);
      modifyAct = getParameter(MODIFY_ACT_PARAM);
      schedlAct = getParameter(SCHEDL_ACT_PARAM);
      action    = getParameter(ACTION_PARAM);

      control = new MlTreeControl(false, true);

      tree = new TreeList(
		control,
		MsgHandler.getString("8","NNM Report Configuration"),
		null,
		null,
		getImage(imgDirValue, folderImgValue),
		null);

      // Each entry URL is cgiUrl?Action=<action>; for example CgiUrl "/cgi/rpt" and CreateAction
      // "new" give "/cgi/rpt?Action=new". Because this is string concatenation, a missing
      // parameter becomes the text "null".
      create = new TreeList(
		control,
		MsgHandler.getString("9","Create Report"),
		cgiUrlValue + "?"
		+ ACTION_PARAM + "=" + createAct,
		null,
		getImage(imgDirValue, templImgValue),
		null);

      modify = new TreeList(
		control,
		MsgHandler.getString("10","Modify Report"),
		cgiUrlValue + "?"
		+ ACTION_PARAM + "=" + modifyAct,
		null,
		getImage(imgDirValue, templImgValue),
		null);

      schedule = new TreeList(
		control,
		MsgHandler.getString("11","View Scheduled Reports"),
		cgiUrlValue + "?"
		+ ACTION_PARAM + "=" + schedlAct,
		null,
		getImage(imgDirValue, templImgValue),
		null);

      tree.add(create);
      tree.add(modify);
      tree.add(schedule);

      // Preselection compares Action with the fixed words "Create", "Modify" and "Scheduler", not
      // with the configured CreateAction, ModifyAction or SchedulerAction values.
      if (action != null)
         if (action.equals("Create")) {
	    create.select();
	 } else if (action.equals("Modify")) {
	    modify.select();
	 } else if (action.equals("Scheduler")) {
	    schedule.select();
         }

      add(control);

      // Print Tree
      tree.print();

      // Add Tree List Listener
      tree.addTreeListListener(this);
  }

   // Allow Active/InActivity Restoration

   public void setActive(boolean active) {

      // The wait cursor is set before the applet is disabled, and the default cursor only after it
      // is re-enabled, so the cursor shows the busy state for its whole span.
      if (!active)
         setCursor(new Cursor(Cursor.WAIT_CURSOR));

      setEnabled(active);

      if (active)
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

   // Listen To Tree List Events

   public void onTreeListEvent(TreeListEvent treeListEvent) {

      TreeList treeList = (TreeList) treeListEvent.getSource();
      String url        = treeList.getURL();
      String target     = treeList.getTarget();

      // The status line is cleared first; it is then filled with the entry's URL only when the
      // entry has one.
      getAppletContext().showStatus("");
      if (url != null) {
         simpleUrl.showStatus(url);
         // Only DOUBLE_CLICK and OPEN_CONTAINER open a document. Any other id just updates the
         // status line.
         if (treeListEvent.getID() == TreeListEvent.DOUBLE_CLICK ||
             treeListEvent.getID() == TreeListEvent.OPEN_CONTAINER) {

	  // Example: with Action "Modify", opening the Modify entry turns "...?Action=m" into
	  // "...?Action=m&Content" and sends it to the frame OvWwwNnmRptConfig_Content.
	  if (action != null && contentUrl != null && contentTarget != null &&
	      ((treeList == create && action.equals("Create")) ||
               (treeList == modify && action.equals("Modify")) ||
               (treeList == schedule && action.equals("Scheduler")))) {

	     url = url + contentUrl;
	     target = contentTarget;
	  }

	  // An entry without its own target and no content override is opened through the
	  // single-argument showDocument.
	  if (target == null)
	     simpleUrl.showDocument(url);
	  else
	     simpleUrl.showDocument(url, target);
         }
      }
   }
}
