/*
 * Runs a small on-device MIDlet toolkit. It keeps a workspace root folder, creates project folder
 * trees under that root's apps/ folder, edits a project's API choices and JAD and manifest
 * attributes on LCDUI screens, and writes them out as project.properties, bin/manifest.mf and the
 * JAD. It can also build or package the project. Every screen sends its commands to commandAction,
 * which dispatches on the pair of screen and command. Settings live in five Hashtables:
 * readSettingsFromForms fills them from the open settings screens or from defaults, saveSettings
 * writes them to disk, and loadProject fills them back from disk. The workspace root and the two
 * file suffixes persist in a record store, while building zips the .java sources for
 * BuildProgressForm and packaging zips the manifest, classes and resources into the JAR, then
 * rewrites the JAD's size.
 */
package com;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.BuildProgressForm;
import unnamed.FileHandle;
import unnamed.ArchiveTask;

/**
 * Acts both as the MIDlet and as the one CommandListener of every screen it builds. Each new
 * screen therefore needs setCommandListener(this) and a matching branch in commandAction.
 */
public class KToolbar extends MIDlet implements CommandListener {
    
    /**
     * Menu and project-list icons, loaded once by the static block. Any icon left null makes
     * List.append show that entry as text only.
     */
    private static Image newIcon = null;
    private static Image openIcon = null;
    private static Image settingsIcon = null;
    private static Image buildIcon = null;
    private static Image packageIcon = null;
    private static Image clearIcon = null;
    private static Image folderIcon = null;
    private static Image projectIcon = null;
    private static Image tailProjectIcon = null;
    
    /**
     * Obtained once in the constructor and passed on to ArchiveTask and BuildProgressForm together
     * with the toolbar form.
     */
    public Display display;
    
    /**
     * Screen to show on the next startApp. It holds the toolbar form after construction, the
     * workspace form on a first run, and whatever was current at pauseApp; destroyApp sets it to
     * null.
     */
    private Displayable currentDisplayable;
    /**
     * Acts as a console: methods append progress lines to it, and Clear Console empties it with
     * deleteAll.
     */
    public Form toolbarForm;
    
    private Form workspaceForm;
    private Form newProjectForm;
    /**
     * The settings screens from here on are built lazily by showSettings and set back to null
     * whenever the settings list is closed. The next visit therefore rebuilds them from the
     * hashtables.
     */
    private Form optionalForm;
    private Form requiredForm;
    private Form midletDetailsForm;
    private Form addPropertyForm;
    private Form apiForm;
    
    /**
     * mainMenuList is built once in the constructor; the other lists are rebuilt each time they
     * are opened.
     */
    private List mainMenuList;
    private List openProjectList;
    private List settingsList;
    private List userDefinedList;
    private List midletsList;
    
    /**
     * A form's fields are read only while that form is non-null, since readSettingsFromForms
     * checks the form before touching its fields.
     */
    private TextField projectNameField;
    private TextField midletClassField;
    private TextField dataSizeField;
    private TextField deleteConfirmField;
    private TextField descriptionField;
    private TextField iconField;
    private TextField infoUrlField;
    private TextField installNotifyField;
    private TextField jarSizeField;
    private TextField jarUrlField;
    private TextField nameField;
    private TextField vendorField;
    private TextField versionField;
    private TextField midletNameField;
    private TextField midletIconField;
    private TextField midletClassNameField;
    private TextField propertyNameField;
    private TextField propertyValueField;
    private TextField pathField;
    private TextField jarSuffixField;
    private TextField jadSuffixField;
    
    /**
     * The pairs differ in item order. On the Required form, profileChoice lists MIDP-2.0 first,
     * while the API form's profileGroup lists MIDP-1.0 first, so their index-to-value mappings are
     * opposite.
     */
    private ChoiceGroup configurationChoice;
    private ChoiceGroup profileChoice;
    private ChoiceGroup profileGroup;
    private ChoiceGroup configurationGroup;
    private ChoiceGroup additionalApisGroup;
    
    /**
     * Shared command objects are told apart by identity in commandAction. The same okCommand or
     * cancelCommand therefore means different things depending on which screen sent it.
     */
    private Command menuCommand;
    private Command aboutCommand;
    public Command exitCommand;
    private Command okCommand;
    private Command cancelCommand;
    private Command createProjectCommand;
    private Command openProjectCommand;
    private Command backCommand;
    private Command addCommand;
    private Command editCommand;
    private Command removeCommand;
    
    /**
     * Workspace root. Paths are built by appending "apps/" straight onto it, so it needs a
     * trailing separator. An empty root means no workspace is set, which makes startApp show the
     * workspace form.
     */
    public String projectsRoot = "";
    /**
     * Name of the open project; empty means none, which disables Settings, Build and Create
     * Package in the menu. readRMS always resets it to empty at startup.
     */
    public String projectName = "";
    /**
     * Class name typed on the New Project form, with any ".class" suffix removed. It is used only
     * for the default MIDlet-1 entry.
     */
    private String midletClass = "";
    /**
     * The suffixes form the JAR and JAD file names as projectName + "." + suffix. They persist
     * through the record store and fall back to "jar" and "jad" when left blank.
     */
    private String jarSuffix = "jar";
    private String jadSuffix = "jad";
    /**
     * Set by Add on the MIDlets list and cleared when the details form closes. It tells the
     * details handler to append a new MIDlet-n entry instead of replacing the selected one.
     */
    private boolean addingMidlet = false;
    /**
     * Holds the keys profile, configuration, JSR75 and SiemensAPI; the last two hold the strings
     * "true" or "false".
     */
    private Hashtable projectProperties;
    /**
     * Holds the seven required attributes, from MIDlet-Jar-Size to MicroEdition-Profile.
     */
    private Hashtable manifestAttributes;
    /**
     * Holds the six optional attributes. Empty values are kept here but skipped when the files are
     * written.
     */
    private Hashtable optionalAttributes;
    /**
     * Holds JAD keys that are neither named attributes nor MIDlet-n entries. They are written only
     * to the JAD.
     */
    private Hashtable userProperties;
    /**
     * Maps "MIDlet-n" keys to values of the form "name, icon, class".
     */
    private Hashtable midletEntries;
    /**
     * Paths of the files to archive, each written as "/" + root + relative path. buildProject and
     * packageProject rebuild it and hand it to ArchiveTask.
     */
    public static Vector fileVector;
    private ArchiveTask zipBuilder;
    private BuildProgressForm buildProgress;
    
    static {
        // The first image that fails to load ends the block, and the exception is ignored. That
        // icon and every icon after it stay null.
        try {
            folderIcon = Image.createImage("/img/folder.png");
            projectIcon = Image.createImage("/img/prjct.png");
            tailProjectIcon = Image.createImage("/img/tailprjct.png");
            newIcon = Image.createImage("/img/new.png");
            openIcon = Image.createImage("/img/open.png");
            settingsIcon = Image.createImage("/img/settings.png");
            buildIcon = Image.createImage("/img/build.png");
            packageIcon = Image.createImage("/img/package.png");
            clearIcon = Image.createImage("/img/clear.png");
        } catch (IOException e) {
        }
    }
    
    public KToolbar() {
        
        // Runs before anything else in the class touches FileHandle, including startApp's later
        // read of FileHandle.platform.
        FileHandle.init();
        
        display = Display.getDisplay(this);
        
        // Restores the root and suffixes before any screen is built. On a first run no store
        // exists, so the field defaults stay.
        readRMS();
        
        // Form for the work area
        toolbarForm = new Form("Wireless Toolkit Mini");
        toolbarForm.append("Create a new project or open an existing one");
        
        // Commands
        menuCommand = new Command("Menu", Command.OK, 1);
        // Command priorities only order the commands within a screen; commandAction never reads
        // them.
        aboutCommand = new Command("About", Command.OK, 7);
        exitCommand = new Command("Exit", Command.EXIT, 3);
        okCommand = new Command("Ok", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand = new Command("Add", Command.OK, 2);
        editCommand = new Command("Edit", Command.OK, 3);
        removeCommand = new Command("Remove", Command.OK, 4);
        
        // Work area commands
        toolbarForm.addCommand(menuCommand);
        toolbarForm.addCommand(exitCommand);
        toolbarForm.setCommandListener(this);
        
        // The list positions 0 to 5 are the case numbers in commandAction's switch, so reordering
        // these appends means renumbering that switch.
        mainMenuList = new List("Menu", Choice.IMPLICIT);
        mainMenuList.append("New Project ...", newIcon);
        mainMenuList.append("Open Project ...", openIcon);
        mainMenuList.append("Settings ...", settingsIcon);
        mainMenuList.append("Build", buildIcon);
        mainMenuList.append("Create Package", packageIcon);
        mainMenuList.append("Clear Console", clearIcon);
        mainMenuList.addCommand(backCommand);
        mainMenuList.addCommand(aboutCommand);
        mainMenuList.setCommandListener(this);
        
        // The initial capacities match the key counts readSettingsFromForms puts: four project
        // properties, seven required attributes and six optional ones.
        projectProperties = new Hashtable(4);
        manifestAttributes = new Hashtable(7);
        optionalAttributes = new Hashtable(6);
        userProperties = new Hashtable();
        midletEntries = new Hashtable();
        
        // startApp shows this first, unless no workspace root is known.
        currentDisplayable = toolbarForm;
    }
    
    /**
     * Shows the saved screen, but when no workspace root is known it first builds the workspace
     * form with a default path. currentDisplayable is null only after destroyApp, and then the
     * toolbar form is shown instead.
     */
    public final void startApp() {
        if (currentDisplayable != null) {
            
            // An empty root here means readRMS found no usable record, or the stored root was
            // empty.
            if (projectsRoot.equals("")) {
                // A FileHandle.platform value of 2 picks the first default path; every other value
                // picks the second.
                if (FileHandle.platform == 2) {
                    projectsRoot = "0:/misc/wtkmini/";
                } else {
                    projectsRoot = "c:/other/wtkmini/";
                }
                // Form for creating the workspace
                workspaceForm = new Form("Create Workspace");
                // TextField throws IllegalArgumentException when its initial text is longer than
                // the maximum size. A stored root over 60 characters, or a suffix over 5, would
                // therefore fail here.
                pathField = new TextField("Path to WTK Folder ", projectsRoot, 60, TextField.ANY);
                workspaceForm.append(pathField);
                jarSuffixField = new TextField("JAR Suffix ", jarSuffix, 5, TextField.ANY);
                workspaceForm.append(jarSuffixField);
                jadSuffixField = new TextField("JAD Suffix ", jadSuffix, 5, TextField.ANY);
                workspaceForm.append(jadSuffixField);
                // Commands
                workspaceForm.addCommand(okCommand);
                workspaceForm.setCommandListener(this);
                // pauseApp may later store this form, so a resume shows it again until OK with a
                // non-empty path moves on.
                currentDisplayable = workspaceForm;
            }
            
            display.setCurrent(currentDisplayable);
        } else {
            display.setCurrent(toolbarForm);
        }
    }
    
    /**
     * Remembers the visible screen so that startApp can bring it back.
     */
    public final void pauseApp() {
        currentDisplayable = display.getCurrent();
    }
    
    /**
     * Saves the root, project name and suffixes first; a write failure is ignored so that shutdown
     * still completes.
     */
    public final void destroyApp(boolean unconditional) {
        try {
            writeRMS();
        } catch (IOException e) {
        }
        currentDisplayable = null;
        display.setCurrent(null);
    }
    
    /**
     * Reads record 1 of the "wtkmini" store as four UTF strings, in the order writeRMS writes
     * them. Any failure leaves the fields not yet read at their defaults. For example, a record
     * holding only a root sets projectsRoot and hits EOF, an IOException, so the suffixes keep
     * "jar" and "jad".
     */
    public final void readRMS() {
        RecordStore rs = null;
        try {
            // Passing false for createIfNecessary makes a missing store throw a
            // RecordStoreException, which the catch below ignores.
            rs = RecordStore.openRecordStore("wtkmini", false);        
            byte[] b = rs.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(b);
            DataInputStream dis = new DataInputStream(bais);
            projectsRoot = dis.readUTF();
            // The stored project name is read only to reach the suffixes after it.
            projectName = dis.readUTF();
            //projectName is empty string at application startup
            projectName = "";
            // The suffixes come third and fourth, matching writeRMS.
            jarSuffix = dis.readUTF();
            jadSuffix = dis.readUTF();
        } catch (RecordStoreException e) {
        } catch (IOException e) {
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * Serializes the four strings and replaces the whole store, so it holds exactly one record and
     * readRMS can fetch id 1.
     */
    public final void writeRMS() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeUTF(projectsRoot);
        dos.writeUTF(projectName);
        dos.writeUTF(jarSuffix);
        dos.writeUTF(jadSuffix);
        byte[] b = baos.toByteArray();
        if (b == null) {
            return;
        }
        // Deleting first makes the recreated store's first addRecord return id 1. A missing store
        // throws here, and that is ignored.
        try {
            RecordStore.deleteRecordStore("wtkmini");
        } catch (RecordStoreException e) {
        }
        RecordStore rs = null;
        try {
            // Failures to create or add are turned into a plain IOException for destroyApp to
            // catch.
            rs = RecordStore.openRecordStore("wtkmini", true);
            rs.addRecord(b, 0, b.length);
        } catch (RecordStoreException e) {
            throw new IOException();
        }
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
                throw new IOException();
            }
        }
    }
    
    /**
     * destroyApp(false) writes the record store before notifyDestroyed tells the platform the
     * MIDlet has ended.
     */
    public final void exit() {
        destroyApp(false);
        notifyDestroyed();
    }
    
    /**
     * Dispatches by testing screen and command in a fixed order, and each handled case returns.
     * The order matters: exitCommand is tested before the project screens, and backCommand after
     * the settings list. Back on any settings sub-screen, including the User Defined and MIDlets
     * lists, is caught by that general test before those lists' own branches.
     */
    public void commandAction(Command command, Displayable displayable) {
        
        /*********************************************************************/
        /* Main menu Commands #1                                             */
        /*********************************************************************/
        
        if ((displayable == toolbarForm) && (command == menuCommand)) {
            display.setCurrent(mainMenuList);
            return;
        }
        
        /*********************************************************************/
        /* Main menu Commands #2                                             */
        /*********************************************************************/
        
        if (displayable == mainMenuList) {
            
            if (command == aboutCommand) {
                Alert a = new Alert(aboutCommand.getLabel(), "J2ME WTK Mini v1.1\nhttp://toolkit.example/\nJava (c) 2008, Sam Doe\nWeb Service (c) 2008, Alex Roe", null, AlertType.INFO);
                // Stays up until dismissed, after which the toolbar form is current rather than
                // the menu.
                a.setTimeout(Alert.FOREVER);
                display.setCurrent(a, toolbarForm);
                return;
            }
            
            if (command == backCommand) {
                display.setCurrent(toolbarForm);
                return;
            }
            
            // SELECT_COMMAND is the implicit command a List sends when an item is chosen.
            if (command == List.SELECT_COMMAND) {
                
                int n = mainMenuList.getSelectedIndex();
                
                if (n == -1) {
                    return;
                } else {
                    switch (n) {
                        case 0:
                            // A fresh form each time, so the fields start empty.
                            // createProjectCommand is also new each time, and it is matched by
                            // identity later.
                            newProjectForm = new Form("New Project");
                            projectNameField = new TextField("Project Name     ", "", 25, TextField.ANY);
                            midletClassField = new TextField("MIDlet Class Name", "", 25, TextField.ANY);
                            newProjectForm.append(projectNameField);
                            newProjectForm.append(midletClassField);
                            createProjectCommand = new Command("Create Project", Command.OK, 1);
                            newProjectForm.addCommand(createProjectCommand);
                            newProjectForm.addCommand(cancelCommand);
                            newProjectForm.setCommandListener(this);
                            display.setCurrent(newProjectForm);
                            break;
                        case 1:
                            // Entry 0 is always the "apps" header once the folder opens, so
                            // projects start at index 1; the open handler relies on this.
                            Enumeration projectsName = null;
                            openProjectList = new List("Open Project", Choice.IMPLICIT);
                            try {
                                FileHandle applist = FileHandle.open("file:///" + projectsRoot + "apps/");
                                projectsName = applist.list("*", true);
                                applist.close();
                                openProjectList.append("apps", folderIcon);
                            } catch (IOException ioe) {
                                projectsName = null;
                                ioe.printStackTrace();
                            }
                            if (projectsName != null) {
                                Image currentIcon = projectIcon;
                                while (projectsName.hasMoreElements()) {
                                    // A leading space indents project names under the header, and
                                    // the open handler trims it off. Only entries ending in "/"
                                    // are kept as projects, with the slash cut away.
                                    String listEntry = " " + projectsName.nextElement();
                                    if (listEntry.endsWith("/")) {
                                        // The tail icon marks a folder only when it is the last
                                        // element of the whole listing.
                                        if (!projectsName.hasMoreElements()) {
                                            currentIcon = tailProjectIcon;
                                        }
                                        openProjectList.append(listEntry.substring(0, listEntry.length() - 1), currentIcon);
                                    }
                                }
                            }
                            openProjectCommand = new Command("Open Project", Command.OK, 1);
                            openProjectList.addCommand(openProjectCommand);
                            openProjectList.addCommand(cancelCommand);
                            openProjectList.setCommandListener(this);
                            display.setCurrent(openProjectList);
                            break;
                        case 2:
                            // Settings, Build and Create Package do nothing until a project has
                            // been created or opened.
                            if (!projectName.equals("")) {
                                showSettings();
                            }
                            break;
                        case 3:
                            if (!projectName.equals("")) {
                                buildProject();
                            }
                            break;
                        case 4:
                            if (!projectName.equals("")) {
                                packageProject();
                            }
                            break;
                        case 5:
                            // Clears the console text, not any project state.
                            toolbarForm.deleteAll();
                            display.setCurrent(toolbarForm);
                            break;
                    }
                    return;
                }
            }
        }
        
        /*********************************************************************/
        /* Main menu Commands #3                                            */
        /*********************************************************************/
        
        if (command == exitCommand) {
            // exitCommand is added only to toolbarForm in the shown code, but any screen carrying
            // it would end here.
            exit();
            return;
        }
        
        /*********************************************************************/
        /* New Project Command                                               */
        /*********************************************************************/
        
        if (displayable == newProjectForm) {
            // The only other command on this form is Cancel, which returns to the toolbar.
            if (command == createProjectCommand) {
                createProject();
            } else {
                display.setCurrent(toolbarForm);
            }
            return;
        }
        
        /*********************************************************************/
        /* Open Project Commands                                             */
        /*********************************************************************/
        
        if (displayable == openProjectList) {
            if ((command == openProjectCommand) || (command == List.SELECT_COMMAND)) {
                int n = openProjectList.getSelectedIndex();
                // Index 0 is the "apps" header, so choosing it does nothing.
                if ((n != -1) && (n != 0)) {
                    // trim removes the leading space added when the list was filled.
                    projectName = openProjectList.getString(n).trim();
                    loadProject();
                    toolbarForm.deleteAll();
                    toolbarForm.append("Project \"" + projectName + "\" loaded\n");
                    display.setCurrent(toolbarForm);
                }
                return;
            } else if (command == cancelCommand) {
                display.setCurrent(toolbarForm);
                return;
            }
        }
        
        /*********************************************************************/
        /* Settings menu Commands                                            */
        /*********************************************************************/
        
        if (displayable == settingsList) {
            if (command == List.SELECT_COMMAND) {
                // These indices follow the appends in showSettings: API Selection, Required,
                // Optional, User Defined, MIDlets.
                int n = settingsList.getSelectedIndex();
                if (n == -1) {
                    return;
                }
                switch (n) {
                    case 0:
                        display.setCurrent(apiForm);
                        break;
                    case 1:
                        display.setCurrent(requiredForm);
                        break;
                    case 2:
                        display.setCurrent(optionalForm);
                        break;
                    case 3:
                        display.setCurrent(userDefinedList);
                        break;
                    case 4:
                        display.setCurrent(midletsList);
                        break;
                }
                return;
            }
            
            // OK copies the screens into the hashtables and writes the files. Cancel skips both,
            // so the hashtables keep the values last loaded or saved.
            if (command == okCommand) {
                readSettingsFromForms();
                saveSettings();
            }
            
            // Drops every settings screen and field. The next showSettings rebuilds them from the
            // hashtables, and until then readSettingsFromForms sees null forms and uses defaults.
            additionalApisGroup = null;
            configurationGroup = null;
            profileGroup = null;
            apiForm = null;
            profileChoice = null;
            configurationChoice = null;
            versionField = null;
            vendorField = null;
            nameField = null;
            jarUrlField = null;
            jarSizeField = null;
            requiredForm = null;
            installNotifyField = null;
            infoUrlField = null;
            iconField = null;
            descriptionField = null;
            deleteConfirmField = null;
            dataSizeField = null;
            optionalForm = null;
            userDefinedList = null;
            midletsList = null;
            settingsList = null;
            
            display.setCurrent(toolbarForm);
            
            return;
        }
        
        // Back from the API, Required, Optional, User Defined and MIDlets screens returns to the
        // settings list. Their edits stay on those screens until the list is closed.
        if (command == backCommand) {
            display.setCurrent(settingsList);
            return;
        }
        
        /*********************************************************************/
        /* User Defined Commands                                             */
        /*********************************************************************/
        
        if (displayable == userDefinedList) {
            if (command == addCommand) {
                // A new form per Add, so both fields start empty.
                addPropertyForm = new Form("Add Property");
                propertyNameField = new TextField("Property Name ", "", 25, TextField.ANY);
                addPropertyForm.append(propertyNameField);
                propertyValueField = new TextField("Property Value ", "", 255, TextField.ANY);
                addPropertyForm.append(propertyValueField);
                addPropertyForm.addCommand(okCommand);
                addPropertyForm.addCommand(cancelCommand);
                addPropertyForm.setCommandListener(this);
                display.setCurrent(addPropertyForm);
                return;
            }
            // Remove with nothing selected falls through and changes nothing.
            if ((command == removeCommand) && (userDefinedList.getSelectedIndex() != -1)) {
                userDefinedList.delete(userDefinedList.getSelectedIndex());
                return;
            }
        }
        
        /*********************************************************************/
        /* Property Commands                                                 */
        /*********************************************************************/
        
        if (displayable == addPropertyForm) {
            if (command == okCommand) {
                String pn = propertyNameField.getString();
                String pv = propertyValueField.getString();
                // Stored as "name: value". readSettingsFromForms later splits it at the first ':'
                // and drops the one character after it.
                userDefinedList.append(pn + ": " + pv, null);
            }
            // Runs for both OK and Cancel, so the next Add builds the form again.
            propertyNameField = null;
            propertyValueField = null;
            addPropertyForm = null;
            display.setCurrent(userDefinedList);
            return;
        }
        
        /*********************************************************************/
        /* MIDlets List Commands                                             */
        /*********************************************************************/
        
        if (displayable == midletsList) {
            if (command == addCommand) {
                // The details form opens blank, and OK will append rather than replace.
                addingMidlet = true;
                showMidletDetails("");
                return;
            }
            
            // Edit or a direct selection opens the form filled from the entry. addingMidlet stays
            // false, so OK replaces this same entry.
            if (((command == editCommand) || (command == List.SELECT_COMMAND)) && (midletsList.getSelectedIndex() != -1)) {
                showMidletDetails(midletsList.getString(midletsList.getSelectedIndex()));
                return;
            }
            
            if ((command == removeCommand) && (midletsList.getSelectedIndex() != -1)) {
                midletsList.delete(midletsList.getSelectedIndex());
                return;
            }
        }
        
        /*********************************************************************/
        /* MIDlets Details Commands                                          */
        /*********************************************************************/
        
        if (displayable == midletDetailsForm) {
            if (command == okCommand) {
                String n = midletNameField.getString();
                String i = midletIconField.getString();
                String c = midletClassNameField.getString();
                // The value part ": name, icon, class" is the text that showMidletDetails later
                // cuts back apart at its commas.
                String entry = ": " + n + ", " + i + ", " + c;
                if (addingMidlet) {
                    // New entries take the lowest MIDlet-n number no entry holds. For example,
                    // MIDlet-1 and MIDlet-2 give "MIDlet-3", and MIDlet-2 alone gives "MIDlet-1".
                    int number = 1;
                    for (int m = 0; m < midletsList.size(); m++) {
                        if (midletsList.getString(m).startsWith("MIDlet-" + number + ":")) {
                            number++;
                            // Setting m to -1 restarts the scan, so each new number is checked
                            // against every entry. The loop ends only after a full pass finds no
                            // match.
                            m = -1;
                        }
                    }
                    String key = Integer.toString(number) + entry;
                    midletsList.append("MIDlet-" + key, null);
                } else {
                    // Editing keeps the entry's own MIDlet-n key.
                    String key = midletsList.getString(midletsList.getSelectedIndex());
                    // Index 7 is just past "MIDlet-". For "MIDlet-2: A, a.png, C", the key becomes
                    // "2" followed by the new value part.
                    key = key.substring(7, key.indexOf(":")) + entry;
                    midletsList.set(midletsList.getSelectedIndex(), "MIDlet-" + key, null);
                }
            }
            
            // Clearing addingMidlet here covers both OK and Cancel.
            midletNameField = null;
            midletIconField = null;
            midletClassNameField = null;
            midletDetailsForm = null;
            addingMidlet = false;
            
            display.setCurrent(midletsList);
            
            return;
        }
        
        /*********************************************************************/
        /* Create Workspace Command                                          */
        /*********************************************************************/
        
        if ((displayable == workspaceForm) && (command == okCommand)) {
            // Blank suffixes fall back to the defaults. A blank root leaves the workspace form on
            // screen, and because projectsRoot becomes empty, the next startApp asks again.
            projectsRoot = pathField.getString();
            jarSuffix = jarSuffixField.getString();
            if (jarSuffix.equals("")) {
                jarSuffix = "jar";
            }
            jadSuffix = jadSuffixField.getString();
            if (jadSuffix.equals("")) {
                jadSuffix = "jad";
            }
            if (!projectsRoot.equals("")) {
                createRootDirectories();
            }
            return;
        }
    }
    
    /**
     * Makes the root folder and its apps/ folder when they are missing, then shows the toolbar. An
     * IOException instead shows an error alert that returns to the workspace form for another try.
     */
    private void createRootDirectories() {
        try {
            FileHandle rootFolder = FileHandle.open("file:///" + projectsRoot);
            if (!rootFolder.exists()) {
                rootFolder.mkdir();
            }
            rootFolder.close();
            FileHandle appsFolder = FileHandle.open("file:///" + projectsRoot + "apps/");
            if (!appsFolder.exists()) {
                appsFolder.mkdir();
            }
            appsFolder.close();
            display.setCurrent(toolbarForm);
        } catch (IOException ioe) {
            Alert a = new Alert("Error", "Bad path to WTK folder.\nPlease, try again!", null, AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            display.setCurrent(a, workspaceForm);
            ioe.printStackTrace();
        }
    }
    
    /*************************************************************************/
    /* NEW PROJECT ROUTINES                                                  */
    /*************************************************************************/
    
    private void createProject() {
        // Reads both fields and strips a trailing ".class"; for example, "Hello.class" loses its 6
        // last characters and becomes "Hello".
        projectName = projectNameField.getString();
        midletClass = midletClassField.getString();
        if (midletClass.endsWith(".class")) {
            midletClass = midletClass.substring(0, midletClass.length() - 6);
        }
        
        // Returning here leaves the New Project form on screen.
        if (projectName.equals("")) {
            return;
        }
        
        if (midletClass.equals("")) {
            return;
        }
        
        try {
            // Creates the project folder and its bin, src, res, lib, tmpclasses and classes
            // subfolders in that order. The first failure skips the rest, including the settings
            // steps.
            FileHandle appFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/");
            appFolder.mkdir();
            appFolder.close();
            FileHandle binFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/bin/");
            binFolder.mkdir();
            binFolder.close();
            FileHandle srcFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/src/");
            srcFolder.mkdir();
            srcFolder.close();
            FileHandle resFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/res/");
            resFolder.mkdir();
            resFolder.close();
            FileHandle libFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/lib/");
            libFolder.mkdir();
            libFolder.close();
            FileHandle tmpclassesFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/tmpclasses/");
            tmpclassesFolder.mkdir();
            tmpclassesFolder.close();
            FileHandle classesFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/classes/");
            classesFolder.mkdir();
            classesFolder.close();
            
            toolbarForm.deleteAll();
            toolbarForm.append("Creating project \"" + projectName + "\"\n");
            toolbarForm.append("Place Java source files in \"" + projectsRoot + "apps/" + projectName + "/src\"\n");
            toolbarForm.append("Place application resource files in \"" + projectsRoot + "apps/" + projectName + "/res\"\n");
            toolbarForm.append("Place application library files in \"" + projectsRoot + "apps/" + projectName + "/lib\"\n");
            
            // With the settings screens closed, readSettingsFromForms fills defaults from
            // projectName and midletClass. For project "Demo" and class "Hello", MIDlet-1 becomes
            // "Demo, Demo.png, Hello". saveSettings writes the files before the settings list
            // opens.
            readSettingsFromForms();
            saveSettings();
            
            showSettings();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    
    /*************************************************************************/
    /* SETTINGS ROUTINES                                                     */
    /*************************************************************************/
    
    private void showSettings() {
        
        // The settings list is built again after OK or Cancel, so its title names the open project.
        if (settingsList == null) {
            // Built only when missing, and closed with OK or Cancel, both of which null it.
            settingsList = new List("Settings \"" + projectName + "\"", Choice.IMPLICIT);
            settingsList.append("API Selection", null);
            settingsList.append("Required", null);
            settingsList.append("Optional", null);
            settingsList.append("User Defined", null);
            settingsList.append("MIDlets", null);
            settingsList.addCommand(okCommand);
            settingsList.addCommand(cancelCommand);
            settingsList.setCommandListener(this);
        }
        
        // Each screen below is built only when null, and filled from the current hashtables. Those
        // lookups expect loadProject or readSettingsFromForms to have run first.
        if (apiForm == null) {
            apiForm = new Form("API Selection");
            String[] items = new String[2];
            items[0] = "MIDP-1.0";
            items[1] = "MIDP-2.0";
            // Here index 0 is MIDP-1.0, the reverse of the Required form's profileChoice.
            profileGroup = new ChoiceGroup("Profiles", Choice.EXCLUSIVE, items, null);
            apiForm.append(profileGroup);
            // The lookup assumes projectProperties holds "profile". If a project was opened whose
            // properties failed to load, get returns null and the call throws here.
            profileGroup.setSelectedIndex((projectProperties.get("profile").equals("MIDP-1.0")) ? 0 : 1, true);
            items = new String[2];
            items[0] = "CLDC-1.0";
            items[1] = "CLDC-1.1";
            configurationGroup = new ChoiceGroup("Configurations", Choice.EXCLUSIVE, items, null);
            apiForm.append(configurationGroup);
            // Any stored value other than "CLDC-1.1" selects CLDC-1.0.
            configurationGroup.setSelectedIndex((projectProperties.get("configuration").equals("CLDC-1.1")) ? 1 : 0, true);
            items = new String[2];
            items[0] = "PDA Profile for J2ME (JSR 75)";
            items[1] = "Siemens API";
            additionalApisGroup = new ChoiceGroup("Additional APIs", Choice.MULTIPLE, items, null);
            apiForm.append(additionalApisGroup);
            // These compare against the strings that String.valueOf wrote, "true" or "false".
            additionalApisGroup.setSelectedIndex(0, projectProperties.get("JSR75").equals("true"));
            additionalApisGroup.setSelectedIndex(1, projectProperties.get("SiemensAPI").equals("true"));
            apiForm.addCommand(backCommand);
            apiForm.setCommandListener(this);
        }
        
        if (requiredForm == null) {
            requiredForm = new Form("Required");
            // A missing key gives get a null, which TextField shows as an empty field. A loaded
            // MIDlet-Jar-Size must be digits of at most 10 characters, or this NUMERIC field's
            // constructor throws.
            jarSizeField = new TextField("MIDlet-Jar-Size ", (String) manifestAttributes.get("MIDlet-Jar-Size"), 10, TextField.NUMERIC);
            requiredForm.append(jarSizeField);
            jarUrlField = new TextField("MIDlet-Jar-URL ", (String) manifestAttributes.get("MIDlet-Jar-URL"), 100, TextField.URL);
            requiredForm.append(jarUrlField);
            nameField = new TextField("MIDlet-Name ", (String) manifestAttributes.get("MIDlet-Name"), 25, TextField.ANY);
            requiredForm.append(nameField);
            vendorField = new TextField("MIDlet-Vendor ", (String) manifestAttributes.get("MIDlet-Vendor"), 25, TextField.ANY);
            requiredForm.append(vendorField);
            versionField = new TextField("MIDlet-Version ", (String) manifestAttributes.get("MIDlet-Version"), 5, TextField.ANY);
            requiredForm.append(versionField);
            String[] items = new String[2];
            items[0] = "CLDC-1.0";
            items[1] = "CLDC-1.1";
            configurationChoice = new ChoiceGroup("MicroEdition-Configuration", Choice.EXCLUSIVE, items, null);
            requiredForm.append(configurationChoice);
            // Only "CLDC-1.1" selects index 1; anything else selects CLDC-1.0.
            configurationChoice.setSelectedIndex((manifestAttributes.get("MicroEdition-Configuration").equals("CLDC-1.1")) ? 1 : 0, true);
            items = new String[2];
            items[0] = "MIDP-2.0";
            items[1] = "MIDP-1.0";
            profileChoice = new ChoiceGroup("MicroEdition-Profile", Choice.EXCLUSIVE, items, null);
            requiredForm.append(profileChoice);
            // MIDP-2.0 is index 0 and MIDP-1.0 is index 1 here, the mapping readSettingsFromForms
            // applies to profileChoice.
            profileChoice.setSelectedIndex((manifestAttributes.get("MicroEdition-Profile").equals("MIDP-1.0")) ? 1 : 0, true);
            requiredForm.addCommand(backCommand);
            requiredForm.setCommandListener(this);
        }
        
        if (optionalForm == null) {
            optionalForm = new Form("Optional");
            // The optional values may be empty strings from the defaults, which give empty fields.
            dataSizeField = new TextField("MIDlet-Data-Size ", (String) optionalAttributes.get("MIDlet-Data-Size"), 10, TextField.NUMERIC);
            optionalForm.append(dataSizeField);
            deleteConfirmField = new TextField("MIDlet-Delete-Confirm ",(String) optionalAttributes.get("MIDlet-Delete-Confirm"), 25, TextField.ANY);
            optionalForm.append(deleteConfirmField);
            descriptionField = new TextField("MIDlet-Description ", (String) optionalAttributes.get("MIDlet-Description"), 100, TextField.ANY);
            optionalForm.append(descriptionField);
            iconField = new TextField("MIDlet-Icon ", (String) optionalAttributes.get("MIDlet-Icon"), 25, TextField.ANY);
            optionalForm.append(iconField);
            infoUrlField = new TextField("MIDlet-Info-URL ", (String) optionalAttributes.get("MIDlet-Info-URL"), 120, TextField.URL);
            optionalForm.append(infoUrlField);
            installNotifyField = new TextField("MIDlet-Install-Notify ",(String) optionalAttributes.get("MIDlet-Install-Notify") , 25, TextField.ANY);
            optionalForm.append(installNotifyField);
            optionalForm.addCommand(backCommand);
            optionalForm.setCommandListener(this);
        }
        
        if (userDefinedList == null) {
            userDefinedList = new List("User Defined", Choice.IMPLICIT);
            // Hashtable order is unspecified, so the listed order can differ from the order in the
            // JAD.
            if (!userProperties.isEmpty()) {
                Enumeration e = userProperties.keys();
                while (e.hasMoreElements()) {
                    String pn = (String) e.nextElement();
                    String pv = pn + ": " + userProperties.get(pn);
                    userDefinedList.append(pv, null);
                }
            }
            userDefinedList.addCommand(backCommand);
            userDefinedList.addCommand(addCommand);
            userDefinedList.addCommand(removeCommand);
            userDefinedList.setCommandListener(this);
        }
        
        if (midletsList == null) {
            midletsList = new List("MIDlets", Choice.IMPLICIT);
            // Entries are shown as "MIDlet-n: name, icon, class", the text that both
            // showMidletDetails and readSettingsFromForms parse.
            Enumeration e = midletEntries.keys();
            while (e.hasMoreElements()) {
                String n = (String) e.nextElement();
                String entry = n + ": " + midletEntries.get(n);
                midletsList.append(entry, null);
            }
            midletsList.addCommand(backCommand);
            midletsList.addCommand(addCommand);
            midletsList.addCommand(editCommand);
            midletsList.addCommand(removeCommand);
            midletsList.setCommandListener(this);
        }
        
        display.setCurrent(settingsList);
    }
    
    
    /**
     * An empty entry opens blank fields for a new MIDlet. Otherwise the three values are cut out
     * between ": ", the first ',' and the last ','. For "MIDlet-1: Demo, Demo.png, Hello" that
     * gives name "Demo", icon "Demo.png" and class "Hello".
     */
    private void showMidletDetails(String entry) {
        String n = "";
        String i = "";
        String c = "";
        if (!entry.equals("")) {
            // Entries look like "MIDlet-1: Name, Icon, Class". The name starts just after the ": ".
            n = entry.substring(entry.indexOf(": ") + 2, entry.indexOf(","));
            i = entry.substring(entry.indexOf(",") + 2, entry.lastIndexOf(','));
            c = entry.substring(entry.lastIndexOf(',') + 2, entry.length());
        }
        midletDetailsForm = new Form("Enter MIDlet Details");
        midletNameField = new TextField("Name ", n, 25, TextField.ANY);
        midletDetailsForm.append(midletNameField);
        // 29 holds the default icon, a 25-character project name and ".png".
        midletIconField = new TextField("Icon ", i, 29, TextField.ANY);
        midletDetailsForm.append(midletIconField);
        // Like the name field, it holds at most 25 characters, so a longer parsed class name makes
        // this constructor throw.
        midletClassNameField = new TextField("Class ", c, 25, TextField.ANY);
        midletDetailsForm.append(midletClassNameField);
        midletDetailsForm.addCommand(okCommand);
        midletDetailsForm.addCommand(cancelCommand);
        midletDetailsForm.setCommandListener(this);
        display.setCurrent(midletDetailsForm);
    }
    
    /**
     * Writes the three files from the hashtables, not from the screens. Callers that want
     * on-screen edits saved call readSettingsFromForms first.
     */
    private void saveSettings() {
        saveProjectProperties();
        saveManifest();
        saveJad();
        toolbarForm.append("Project settings saved\n");
    }
    
    /**
     * Writes the four project properties as "key: value" lines. loadProjectProperties reads them
     * back by splitting at the first ':' and trimming the value.
     */
    private void saveProjectProperties() {
        String charset = "UTF-8";
        
        try {
            StringBuffer propertiesString = new StringBuffer();
            
            propertiesString.append("SiemensAPI: ").append(projectProperties.get("SiemensAPI")).append("\n");
            propertiesString.append("JSR75: ").append(projectProperties.get("JSR75")).append("\n");
            propertiesString.append("configuration: ").append(projectProperties.get("configuration")).append("\n");
            propertiesString.append("profile: ").append(projectProperties.get("profile")).append("\n");
                        
            FileHandle fnProps = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/"+ "project.properties");
            // An existing file is deleted first, so create always starts from a missing file.
            if (fnProps.exists()) {
                fnProps.delete();
            }
            fnProps.create();
            OutputStream out = fnProps.openOutputStream();
            OutputStreamWriter outWriter = new OutputStreamWriter(out, charset);
            outWriter.write(propertiesString.toString());
            outWriter.close();
            out.close();
            fnProps.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds bin/manifest.mf from Manifest-Version, the MIDlet-n entries, the non-empty optional
     * attributes and the required attributes other than the JAR URL and size, which only the JAD
     * carries.
     */
    private void saveManifest() {
        
        String charset = "UTF-8";
        
        try {
            // Create the manifest
            StringBuffer manifest = new StringBuffer();
            
            // Manifest-Version and MIDlet-n
            manifest.append("Manifest-Version: 1.0\n");
            // Hashtable order is unspecified, so the MIDlet-n lines may appear in any order.
            Enumeration e = midletEntries.keys();
            while (e.hasMoreElements()) {
                String n = (String) e.nextElement();
                manifest.append(n).append(": ").append(midletEntries.get(n)).append("\n");
            }
            
            // Optional Entries
            if (!optionalAttributes.isEmpty()) {
                Enumeration e2 = optionalAttributes.keys();
                while (e2.hasMoreElements()) {
                    String k = (String) e2.nextElement();
                    String v = (String) optionalAttributes.get(k);
                    // Empty optional values are left out, so the six empty defaults add no lines.
                    if (!v.equals("")) {
                        manifest.append(k + ": " + v).append("\n");
                    }
                }
            }
            
            // MIDlet-Name
            manifest.append("MIDlet-Name: ").append(manifestAttributes.get("MIDlet-Name")).append("\n");
            // Created-By
            manifest.append("Created-By: 1.1.0_00 (J2ME WTK Mini)").append("\n");
            // MIDlet-Vendor
            manifest.append("MIDlet-Vendor: ").append(manifestAttributes.get("MIDlet-Vendor")).append("\n");
            // MIDlet-Version
            manifest.append("MIDlet-Version: ").append(manifestAttributes.get("MIDlet-Version")).append("\n");
            // MicroEdition-Configuration
            manifest.append("MicroEdition-Configuration: ").append(manifestAttributes.get("MicroEdition-Configuration")).append("\n");
            // MicroEdition-Profile
            manifest.append("MicroEdition-Profile: ").append(manifestAttributes.get("MicroEdition-Profile")).append("\n");
            
            // Save File
            FileHandle fnManifest = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/bin/" + "manifest.mf");
            if (fnManifest.exists()) {
                fnManifest.delete();
            }
            
            fnManifest.create();
            OutputStream out = fnManifest.openOutputStream();
            OutputStreamWriter outWriter = new OutputStreamWriter(out, charset);
            outWriter.write(manifest.toString());
            outWriter.close();
            out.close();
            fnManifest.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes bin/<project>.<jadSuffix> with the manifest's attributes except Manifest-Version and
     * Created-By, adds the user properties, and ends with MIDlet-Jar-URL and then MIDlet-Jar-Size.
     * updateJadSize keeps only the text up to that last value.
     */
    private void saveJad() {
        
        String charset = "UTF-8";
        
        try {
            // Create the JAD
            StringBuffer jad = new StringBuffer();
            
            // MIDlet-n
            Enumeration e = midletEntries.keys();
            while (e.hasMoreElements()) {
                String n = (String) e.nextElement();
                jad.append(n).append(": ").append(midletEntries.get(n)).append("\n");
            }
            
            // Optional Entries
            if (!optionalAttributes.isEmpty()) {
                Enumeration e2 = optionalAttributes.keys();
                while (e2.hasMoreElements()) {
                    String k = (String) e2.nextElement();
                    String v = (String) optionalAttributes.get(k);
                    if (!v.equals("")) {
                        jad.append(k + ": " + v).append("\n");
                    }
                }
            }
            
            // MIDlet-Name
            jad.append("MIDlet-Name: ").append(manifestAttributes.get("MIDlet-Name")).append("\n");
            // MIDlet-Vendor
            jad.append("MIDlet-Vendor: ").append(manifestAttributes.get("MIDlet-Vendor")).append("\n");
            // MIDlet-Version
            jad.append("MIDlet-Version: ").append(manifestAttributes.get("MIDlet-Version")).append("\n");
            // MicroEdition-Configuration
            jad.append("MicroEdition-Configuration: ").append(manifestAttributes.get("MicroEdition-Configuration")).append("\n");
            // MicroEdition-Profile
            jad.append("MicroEdition-Profile: ").append(manifestAttributes.get("MicroEdition-Profile")).append("\n");
            
            // User Settings
            if (!userProperties.isEmpty()) {
                Enumeration e3 = userProperties.keys();
                while (e3.hasMoreElements()) {
                    String k = (String) e3.nextElement();
                    String v = (String) userProperties.get(k);
                    // User properties are written as they are, empty values included.
                    jad.append(k + ": " + v).append("\n");
                }
            }
            
            // MIDlet-Jar-URL
            jad.append("MIDlet-Jar-URL: ").append(manifestAttributes.get("MIDlet-Jar-URL")).append("\n");
            // MIDlet-Jar-Size
            jad.append("MIDlet-Jar-Size: ").append(manifestAttributes.get("MIDlet-Jar-Size")).append("\n");
            
            // Save File
            FileHandle fnJad = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/bin/" + projectName + "." + jadSuffix);
            // Deleted and created again, so no bytes from an earlier, longer JAD remain.
            if (fnJad.exists()) {
                fnJad.delete();
            }
            
            fnJad.create();
            OutputStream out = fnJad.openOutputStream();
            OutputStreamWriter outWriter = new OutputStreamWriter(out, charset);
            outWriter.write(jad.toString());
            outWriter.close();
            out.close();
            fnJad.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Rebuilds all five hashtables. Each group is cleared, then taken from its settings screen if
     * that screen exists, or otherwise filled with defaults. Clearing first means keys loaded from
     * the JAD but absent from the screens do not survive.
     */
    private void readSettingsFromForms() {
        
        projectProperties.clear();
        
        if (apiForm != null) {
            // profile
            projectProperties.put("profile", ((profileGroup.getSelectedIndex() == 0) ? "MIDP-1.0" : "MIDP-2.0"));
            // configuration
            projectProperties.put("configuration", ((configurationGroup.getSelectedIndex() == 0) ? "CLDC-1.0" : "CLDC-1.1"));
            // JSR75 & Siemens APIs
            boolean[] additionalApis = {
                false, false
            };
            // getSelectedFlags overwrites the array with one flag per item: index 0 is the JSR 75
            // item and index 1 the Siemens item.
            additionalApisGroup.getSelectedFlags(additionalApis);
            projectProperties.put("JSR75", String.valueOf(additionalApis[0]));
            projectProperties.put("SiemensAPI", String.valueOf(additionalApis[1]));
        } else {
            // The defaults match what a new project gets: MIDP-2.0 and CLDC-1.0, with neither
            // extra API.
            projectProperties.put("profile", "MIDP-2.0");
            projectProperties.put("configuration", "CLDC-1.0");
            projectProperties.put("JSR75", "false");
            projectProperties.put("SiemensAPI", "false");
        }
        
        manifestAttributes.clear();
        
        // The Required form's values replace the loaded ones only when that form is open.
        if (requiredForm != null) {
            // MIDlet-Jar-Size
            manifestAttributes.put("MIDlet-Jar-Size", jarSizeField.getString());
            // MIDlet-Jar-URL
            manifestAttributes.put("MIDlet-Jar-URL", jarUrlField.getString());
            // MIDlet-Name
            manifestAttributes.put("MIDlet-Name", nameField.getString());
            // MIDlet-Vendor
            manifestAttributes.put("MIDlet-Vendor", vendorField.getString());
            // MIDlet-Version
            manifestAttributes.put("MIDlet-Version", versionField.getString());
            // MicroEdition-Configuration
            manifestAttributes.put("MicroEdition-Configuration", ((configurationChoice.getSelectedIndex() == 0) ? "CLDC-1.0" : "CLDC-1.1"));
            // MicroEdition-Profile
            manifestAttributes.put("MicroEdition-Profile", ((profileChoice.getSelectedIndex() == 0) ? "MIDP-2.0" : "MIDP-1.0"));
        } else {
            // MIDlet-Jar-Size
            manifestAttributes.put("MIDlet-Jar-Size", "100");
            // MIDlet-Jar-URL
            manifestAttributes.put("MIDlet-Jar-URL", projectName + "." + jarSuffix);
            // MIDlet-Name
            manifestAttributes.put("MIDlet-Name", projectName);
            // MIDlet-Vendor
            manifestAttributes.put("MIDlet-Vendor", "Unknown");
            // MIDlet-Version
            manifestAttributes.put("MIDlet-Version", "1.0");
            // MicroEdition-Configuration
            manifestAttributes.put("MicroEdition-Configuration", "CLDC-1.0");
            // MicroEdition-Profile
            manifestAttributes.put("MicroEdition-Profile", "MIDP-2.0");
        }
        
        // Cleared for the same reason as the groups above.
        optionalAttributes.clear();
        
        // With the form closed, all six keys are still put with empty values, so saveManifest and
        // saveJad skip them.
        if (optionalForm != null) {
            // MIDlet-Data-Size
            optionalAttributes.put("MIDlet-Data-Size", dataSizeField.getString());
            // MIDlet-Delete-Confirm
            optionalAttributes.put("MIDlet-Delete-Confirm", deleteConfirmField.getString());
            // MIDlet-Description
            optionalAttributes.put("MIDlet-Description", descriptionField.getString());
            // MIDlet-Icon
            optionalAttributes.put("MIDlet-Icon", iconField.getString());
            // MIDlet-Info-URL
            optionalAttributes.put("MIDlet-Info-URL", infoUrlField.getString());
            // MIDlet-Install-Notify
            optionalAttributes.put("MIDlet-Install-Notify", installNotifyField.getString());
        } else {
            // MIDlet-Data-Size
            optionalAttributes.put("MIDlet-Data-Size", "");
            // MIDlet-Delete-Confirm
            optionalAttributes.put("MIDlet-Delete-Confirm", "");
            // MIDlet-Description
            optionalAttributes.put("MIDlet-Description", "");
            // MIDlet-Icon
            optionalAttributes.put("MIDlet-Icon", "");
            // MIDlet-Info-URL
            optionalAttributes.put("MIDlet-Info-URL", "");
            // MIDlet-Install-Notify
            optionalAttributes.put("MIDlet-Install-Notify", "");
        }
        
        // User properties have no defaults, so with the User Defined list closed they end up empty
        // and the JAD gets no user lines.
        userProperties.clear();
        
        if (userDefinedList != null) {
            for (int i = 0; i < userDefinedList.size(); i++) {
                String entry = userDefinedList.getString(i);
                // Splits at the first ':' and drops the one character after it. For "Color: red",
                // indexOf is 5, so the key is "Color" and the value starts at 7, giving "red".
                String k = entry.substring(0, entry.indexOf(":"));
                String v = entry.substring(entry.indexOf(":") + 2, entry.length());
                userProperties.put(k, v);
            }
        }
        
        midletEntries.clear();
        
        // With the list closed, the only entry is MIDlet-1, built from the project name,
        // "<name>.png" and midletClass.
        if (midletsList != null) {
            for (int i = 0; i < midletsList.size(); i++) {
                String entry = midletsList.getString(i);
                // "MIDlet-2: A, a.png, C" splits into the key "MIDlet-2" and the value "A, a.png,
                // C".
                String k = entry.substring(0, entry.indexOf(":"));
                String v = entry.substring(entry.indexOf(":") + 2, entry.length());
                midletEntries.put(k, v);
            }
        } else {
            // MIDlet-1
            midletEntries.put("MIDlet-1", projectName + ", " + projectName + ".png, " + midletClass);
        }
        
        toolbarForm.append("Settings updated\n");
    }
    
    /**
     * Fills projectProperties from project.properties, then the other four hashtables from the
     * JAD. A read error is printed and leaves whatever had been read up to that point.
     */
    private void loadProject() {
        loadProjectProperties();
        loadJadAttributes();
    }
    
    private void loadProjectProperties() {
        String charset = "UTF-8";
        
        try {
            FileHandle fnProps = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/" + "project.properties");
            InputStream in = fnProps.openInputStream();
            InputStreamReader inReader = new InputStreamReader(in, charset);
            
            char[] buffer = new char[1];
            StringBuffer sb = new StringBuffer();
            // An empty key means the parser is still before the current line's first ':'.
            String key = "";
            String value = null;
            projectProperties.clear();
            // Reads one character at a time. The first ':' of a line closes the key and a '\n'
            // closes the value, so a value may hold ':' too, as a URL does.
            while (inReader.read(buffer) != -1) {
                if ((buffer[0] == ':') && key.equals("")) {
                    key = sb.toString();
                    sb.delete(0, sb.length());
                } else if (buffer[0] == '\n') {
                    // trim drops the space after ':' and any '\r' before the newline. The key is
                    // not trimmed, so text before ':' is kept exactly.
                    value = sb.toString().trim();
                    projectProperties.put(key, value);
                    key = "";
                    sb.delete(0, sb.length());
                } else {
                    // Appends the single char in buffer, which is part of the key before the first
                    // ':' and part of the value after it.
                    sb.append(buffer);
                }
            }
            
            inReader.close();
            in.close();
            
            fnProps.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    
    /**
     * Sorts each JAD key: the seven required attributes go to manifestAttributes, the six optional
     * ones to optionalAttributes, any other key starting "MIDlet-" to midletEntries, and
     * everything else to userProperties.
     */
    private void loadJadAttributes() {
        String charset = "UTF-8";
        
        try {
            FileHandle fnJad = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/bin/" + projectName + "." + jadSuffix);
            InputStream in = fnJad.openInputStream();
            InputStreamReader inReader = new InputStreamReader(in, charset);
            
            char[] buffer = new char[1];
            StringBuffer sb = new StringBuffer();
            String key = "";
            String value = null;
            
            // All four groups are cleared first so that keys from a previously open project do not
            // remain.
            manifestAttributes.clear();
            optionalAttributes.clear();
            midletEntries.clear();
            userProperties.clear();
            
            while (inReader.read(buffer) != -1) {
                // The JAD uses the same parser as project.properties.
                if ((buffer[0] == ':') && key.equals("")) {
                    key = sb.toString();
                    sb.delete(0, sb.length());
                } else if (buffer[0] == '\n') {
                    value = sb.toString().trim();
                    if (key.equals("MIDlet-Jar-Size") || key.equals("MIDlet-Jar-URL") ||
                            key.equals("MIDlet-Name") || key.equals("MIDlet-Vendor") ||
                            key.equals("MIDlet-Version") || key.equals("MicroEdition-Configuration") || key.equals("MicroEdition-Profile")) {
                        manifestAttributes.put(key, value);
                    } else if (key.equals("MIDlet-Data-Size") || key.equals("MIDlet-Delete-Confirm") ||
                            key.equals("MIDlet-Description") || key.equals("MIDlet-Icon") ||
                            key.equals("MIDlet-Info-URL") || key.equals("MIDlet-Install-Notify")) {
                        optionalAttributes.put(key, value);
                    } else {
                        // Checked after the named attributes, so "MIDlet-Name" has already gone to
                        // manifestAttributes and only keys such as "MIDlet-1" reach midletEntries.
                        if (key.startsWith("MIDlet-")) {
                            midletEntries.put(key, value);
                        } else {
                            userProperties.put(key, value);
                        }
                    }
                    key = "";
                    sb.delete(0, sb.length());
                } else {
                    sb.append(buffer);
                }
            }
            
            inReader.close();
            in.close();
            
            fnJad.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }
    
    /*************************************************************************/
    /* BUILD PROJECT ROUTINES                                                */
    /*************************************************************************/
    
    private void buildProject() {
        
        // Build progress form
        Form buildForm = new Form("Building...");
        // An indefinite gauge has no progress value; it only signals that work is going on.
        Gauge progressGauge = new Gauge("Preparing", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
        buildForm.append(progressGauge);
        
        display.setCurrent(buildForm);
        
        // Writes the current hashtables to disk first; the settings screens are not read here.
        saveSettings();
        
        toolbarForm.append("Building \"" + projectName + "\"\n");
        
        Enumeration projectSources = null;
        
        // Reset for this build; only names ending in ".java" are added below.
        fileVector = new Vector();
        
        try {
            FileHandle srcFolder = FileHandle.open("file:///" + projectsRoot + "apps/" + projectName + "/src/");
            projectSources = srcFolder.list("*", true);
            srcFolder.close();
        } catch (IOException ioe) {
            projectSources = null;
            ioe.printStackTrace();
        }
        
        if (projectSources != null) {
            while (projectSources.hasMoreElements()) {
                String file2Compile = "" + projectSources.nextElement();
                if (file2Compile.endsWith(".java")) {
                    fileVector.addElement("/" + projectsRoot + "apps/" + projectName + "/src/" + file2Compile);
                }
            }
        }
        
        // With no sources, the build stops with a console note and an alert that returns to the
        // toolbar.
        if (fileVector.isEmpty()) {
            toolbarForm.append("No sources to compile\n");
            toolbarForm.append("Build failed\n");
            Alert a = new Alert("Message", "Build failed", null, AlertType.INFO);
            a.setTimeout(Alert.FOREVER);
            display.setCurrent(a, toolbarForm);
        } else {
            // Zips the listed sources into Sources.zip inside src/. A false result ends the build
            // here without further messages from this method.
            zipBuilder = new ArchiveTask("Sources.zip", "/" + projectsRoot + "apps/" + projectName + "/src/", fileVector, display, toolbarForm);
            if (!zipBuilder.compress()) {
                return;
            }
            
            // Drops the file list and the archiver, then requests garbage collection before the
            // compile step starts.
            fileVector = null;
            zipBuilder = null;
            System.gc();
            
            // BuildProgressForm's compiler options: -O on, -nowarn and -verbose off.
            boolean[] compilerOptions = new boolean[3];
            // Option order follows the comment above: index 0 is -O, index 1 is -nowarn and index
            // 2 is -verbose.
            compilerOptions[0] = true;
            compilerOptions[1] = false;
            compilerOptions[2] = false;
            
            boolean[] apiSettings = new boolean[2];
            // Passes the two API choices saved in projectProperties as booleans.
            apiSettings[0] = projectProperties.get("JSR75").equals("true");
            apiSettings[1] = projectProperties.get("SiemensAPI").equals("true");
            
            // BuildProgressForm receives this MIDlet and the zip's path, and its commands come
            // back to commandAction through the next line.
            buildProgress = new BuildProgressForm(display, this, "/" + projectsRoot + "apps/" + projectName + "/src/" + "Sources.zip", compilerOptions, apiSettings, true);
            buildProgress.setCommandListener(this);
        }
    }
    
    /*************************************************************************/
    /* PACKAGE PROJECT ROUTINES                                              */
    /*************************************************************************/
    
    private void packageProject() {
        
        // Packages without compiling. It saves settings, then puts bin/manifest.mf and everything
        // listed under classes/ and res/ into the JAR, and finally writes the JAR's size into the
        // JAD. Each step before the last returns early when it fails.
        String classesDir = projectsRoot + "apps/" + projectName + "/classes/";
        String resDir = projectsRoot + "apps/" + projectName + "/res/";
        String binDir = projectsRoot + "apps/" + projectName + "/bin/";
        
        saveSettings();
        
        toolbarForm.append("Building \"" + projectName + "\"\n");
        
        // The manifest is the first path in the list, ahead of the classes and resources.
        fileVector = new Vector();
        
        // Add Manifest
        fileVector.addElement("/" + binDir + "manifest.mf");
        
        // Add Classes Files
        if (!addFilesFrom(classesDir)) return;
        
        // Add Resource Files
        if (!addFilesFrom(resDir)) return;
        
        // Create JAR
        if (!buildJar()) return;
        
        // Update JAD with the JAR size
        updateJadSize();
    }
    
    /**
     * Appends each entry the folder listing returns, prefixed with "/" and the folder path, with
     * no filter on name or type. A failure to open or list the folder shows an alert and returns
     * false, which stops packaging.
     */
    private boolean addFilesFrom(String thePath) {
        
        Enumeration e = null;
        
        try {
            FileHandle thePathObject = FileHandle.open("file:///" + thePath);
            e = thePathObject.list("*", true);
            thePathObject.close();
        } catch (Exception ex) {
            toolbarForm.append("Build failed\n");
            Alert a = new Alert("Message", "Add Files Error\n" + ex.toString(), null, AlertType.INFO);
            a.setTimeout(Alert.FOREVER);
            display.setCurrent(a, toolbarForm);
            return false;
        }
        
        if (e != null) {
            while (e.hasMoreElements()) {
                String theFile = (String) e.nextElement();
                fileVector.addElement("/" + thePath + theFile);
            }
        }
        
        return true;
    }
    
    /**
     * Zips fileVector into bin/<project>.<jarSuffix>. The "/" prepended to the relative binDir
     * matches the form of the listed file paths.
     */
    private boolean buildJar() {
        
        String binDir = projectsRoot + "apps/" + projectName + "/bin/";
        
        zipBuilder = new ArchiveTask(projectName + "." + jarSuffix, "/" + binDir, fileVector, display, toolbarForm);
        if (!zipBuilder.compress()) {
            return false;
        }
        
        // This console line has no trailing newline, unlike most other appends.
        toolbarForm.append("Wrote " + binDir + projectName + "." + jarSuffix);
        return true;
    }
    
    /**
     * Reads the JAR's size and rewrites the JAD with that number as its MIDlet-Jar-Size value.
     */
    private void updateJadSize() {
        
        String binDir = projectsRoot + "apps/" + projectName + "/bin/";
        String jarSize = "";
        String charset = "UTF-8";
        FileHandle fnJad = null;
        StringBuffer sb = new StringBuffer();
        
        try {
            FileHandle fnJar = FileHandle.open("file:///" + binDir + projectName + "." + jarSuffix);
            // The int cast narrows fileSize's result into the decimal text written to the JAD.
            jarSize = Integer.toString((int) fnJar.fileSize());
            fnJar.close();
            
            fnJad = FileHandle.open("file:///" + binDir + projectName + "." + jadSuffix);
            InputStream in = fnJad.openInputStream();
            InputStreamReader isr = new InputStreamReader(in, charset);
            // Reads the whole JAD in chunks of up to 4096 chars, appending only the c chars each
            // read returns.
            char[] buffer = new char[4096];
            int c;
            while ((c = isr.read(buffer)) != -1) {
                sb.append(buffer, 0, c);
            }
            isr.close();
            in.close();
            
            String jad = sb.toString();
            // 17 is the length of "MIDlet-Jar-Size" (15) plus ": " (2). With a 2345-byte JAR,
            // "MIDlet-Jar-Size: 100" becomes "MIDlet-Jar-Size: 2345". Text after that line is
            // dropped, which loses nothing saveJad wrote, since saveJad puts this key last.
            int posJS = jad.indexOf("MIDlet-Jar-Size");
            // Keep everything up to "MIDlet-Jar-Size: " and replace the value after it
            String updatedJad = jad.substring(0, posJS + 17) + jarSize + "\n";
            
            // The JAD is deleted and recreated through the same handle, so a shorter size leaves
            // no old bytes behind.
            fnJad.delete();
            fnJad.create();
            OutputStream out = fnJad.openOutputStream();
            OutputStreamWriter outWriter = new OutputStreamWriter(out, charset);
            outWriter.write(updatedJad);
            outWriter.close();
            out.close();
            fnJad.close();
            
            toolbarForm.append("Wrote " + binDir + projectName + "." + jadSuffix);
            toolbarForm.append("Build complete\n");
            display.setCurrent(toolbarForm);
        } catch (IOException ioe) {
            // Any I/O failure while sizing or rewriting is reported on the console and in an alert
            // that returns to the toolbar.
            toolbarForm.append("Build failed\n");
            Alert a = new Alert("Message", "Create JAD Error\n" + ioe.toString(), null, AlertType.INFO);
            a.setTimeout(Alert.FOREVER);
            display.setCurrent(a, toolbarForm);
            ioe.printStackTrace();
        }
    }
}
