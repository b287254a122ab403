/*
 * Builds a constant overlay page from one print definition. load reads and checks each configured
 * image, turns each text definition into a positioned text element, and records in a bit mask
 * which element kinds are present: texts, images, background, grid, referenced forms and project
 * files. appliesToPage decides for each page whether the overlay applies, first by the
 * page-selection rule and then, if enabled, by an index match. A document-level index match is
 * remembered and turns off later index checks. createConstantForm puts the prepared elements on a
 * new page of the caller's size, draws grid lines, and loads and places referenced forms and
 * project files. load must run before createConstantForm, because the flags and lists it fills
 * decide what each page receives.
 */
package com.selverix.d2e.xdc.component.cprint;

import com.selverix.d2e.exceptions.SelverixException;
import com.selverix.d2e.exceptions.SelverixIOException;
import com.selverix.d2e.exceptions.SelverixRuntimeException;
import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.mail.messages.ConstantPrintMessages;
import com.selverix.d2e.mail.messages.JobMessages2;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.resource.ResourceManager;
import com.selverix.d2e.transform.common.fontmap.MfctColor;
import com.selverix.d2e.transform.common.fontmap.MfctFontManager;
import com.selverix.d2e.transform.common.fontmap.MfctXifFont;
import com.selverix.d2e.transform.common.xif.BackgroundElement;
import com.selverix.d2e.transform.common.xif.BarcodeObject;
import com.selverix.d2e.transform.common.xif.BoxRect;
import com.selverix.d2e.transform.common.xif.FormElement;
import com.selverix.d2e.transform.common.xif.FormType;
import com.selverix.d2e.transform.common.xif.PageOrientation;
import com.selverix.d2e.transform.common.xif.ScaledImage;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.transform.common.xif.TransparencyMode;
import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.XifResource;
import com.selverix.d2e.transform.common.xif.index.IndexBase;
import com.selverix.d2e.transform.common.xif.index.IndexMatcher;
import com.selverix.d2e.transform.common.xif.index.parm.IndexEntriesToMatchParmHandler;
import com.selverix.d2e.transform.common.xif.index.parm.IndexTypeEnum;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;
import com.selverix.util.raster.BaseRaster;
import com.selverix.util.raster.RasterScaler;
import com.selverix.d2e.xdc.common.ComponentException;
import com.selverix.d2e.xdc.common.ComponentManager;
import com.selverix.d2e.xdc.component.cprint.parm.BackgroundParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.ConditionParmHandlerImpl;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultConstantPrintParm;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultCprintParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultFormParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.DefaultTextParmHandler;
import com.selverix.d2e.xdc.component.cprint.parm.DerivedParmInfo;
import com.selverix.d2e.xdc.component.cprint.parm.EnableEnum;
import com.selverix.d2e.xdc.component.cprint.parm.GridParmBase;
import com.selverix.d2e.xdc.component.cprint.parm.OriginEnum;
import com.selverix.d2e.xdc.component.cprint.parm.PrintDirectionEnum;
import com.selverix.d2e.xdc.component.cprint.parm.PrintParmVariant;
import com.selverix.d2e.xdc.component.cprint.parm.RotationEnum;
import com.selverix.d2e.xdc.component.cprint.parm.TypeEnum;
import com.selverix.d2e.xdc.component.cprint.parm.UnitsEnum;
import com.selverix.d2e.xdc.component.cprint.parm.WhenEnum;

import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Each instance holds one print definition's prepared elements. The image and text lists are
 * filled by load. The form and file tables are filled while pages are built and are never emptied,
 * so every form or file collected so far is placed again on each later page.
 */
public class ConstantFormBuilder
{

   /**
    * Each debug context below traces one method: entry, exit, level 9 detail and level 1 errors.
    */
   private static final DebugContext log =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.fhn");

   private static final DebugContext createImageLog =
      Debug.getDC("com.selverix.d2e.xdc.component.ctext.Condition.createImage");

   private static final DebugContext createTextLog =
      Debug.getDC("com.selverix.d2e.xdc.component.ctext.Condition.CreateText");

   private static final DebugContext appliesToLog =
      Debug.getDC("com.selverix.d2e.xdc.component.ctext.Condition.appliesTo");

   private static final DebugContext directionLog =
      Debug.getDC(
         "com.selverix.d2e.xdc.component.cprint.Condition.getPrintDirection");

   private static final DebugContext initLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.init");

   private static final DebugContext addGridLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.addGrid");

   private static final DebugContext createGridLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.createGrid");

   private static final DebugContext createBackgroundLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.createBackground");

   private static final DebugContext createFormLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.createConstantForm");

   private static final DebugContext createProjectLog =
      Debug.getDC("com.selverix.d2e.xdc.component.cprint.Condition.createConstantProject");

   /**
    * Comes from the constructor tag and becomes part of the name of every form element created.
    */
   private String formName;

   private DefaultTextParmHandler printDef;

   /**
    * Holds the page-selection and index-matching rules, read once from printDef in the
    * constructor.
    */
   private DerivedParmInfo settings;

   /**
    * Bit mask of the FLAG_ values. Within this class bits are only ever set, never cleared, and
    * createConstantForm reads the mask to decide which element kinds to add.
    */
   private int flags = 0x000;

   /**
    * ScaledImage objects built by loadImage; all of them are added to every page
    * createConstantForm builds.
    */
   private ArrayList images = new ArrayList();

   /**
    * TextElement objects built by addText, added to each created page in insertion order.
    */
   private ArrayList texts = new ArrayList();

   private ArrayList extras = new ArrayList();

   /**
    * Form elements keyed by element name; the first element stored under a name is kept.
    */
   private Hashtable forms = new Hashtable();

   /**
    * Resolved project files keyed by their fixed location, so each location is resolved at most
    * once.
    */
   private Hashtable files = new Hashtable();

   /**
    * Created by createBackground; its bounds are set again for each page in createConstantForm.
    */
   BackgroundElement background;

   // set once a document-level index match was found; later pages skip the index check
   private boolean suppressed = false;

   //has text elements
   public static final int FLAG_TEXTS = 0x0001;

   //has images elements
   public static final int FLAG_IMAGES = 0x0002;

   //has a grid form element
   public static final int FLAG_GRID = 0x0004;

   //has a background form element
   public static final int FLAG_BACKGROUND = 0x0008;

   //has a form element
   public static final int FLAG_FORMS = 0x0010;

   //has a project element
   public static final int FLAG_PROJECTS = 0x0020;

   /**
    * Unit values that addGrid compares against the grid's configured units.
    */
   private static UnitsEnum unitCentimeter = UnitsEnum.cm;

   private static UnitsEnum unitInch = UnitsEnum.inch;

   private static UnitsEnum unitRaw = UnitsEnum.pels;

   private static UnitsEnum unitPoint = UnitsEnum.points;

   /**
    * Only records the tag, the definition and its selection settings; nothing is read or resolved
    * until load is called.
    */
   public ConstantFormBuilder(String tag, DefaultTextParmHandler printDef)
   {
      log.entry();

      formName = tag;

      this.printDef = printDef;

      this.settings = printDef.getWhen();

      if (log.isEnabled(9))
         log.log(9, toString());

      log.exit();
   }

   /**
    * Combines the page-selection rule with the index check when index matching is enabled and no
    * document-level match has been seen yet. Because of the && short circuit, the index is
    * checked, and suppression can be set, only on pages the page rule already selected; once
    * suppressed, the page rule alone decides.
    */
   public boolean appliesToPage(XifPage page, boolean lastPage)
   {
      boolean appliesToPage = false;

      appliesToPage = matchesPage(page.getPageCount(), lastPage);

      if (settings.getIndexEntriesToMatch().getEnabled()
         && !suppressed)
      {
         appliesToPage = appliesToPage && matchesIndex(page.getIndex());
      }

      return appliesToPage;
   }

   /**
    * Tests the page number against the selection kind. Any kind whose condition fails, or any kind
    * not listed, returns false.
    */
   private boolean matchesPage(int pageNumber, boolean isLastPage)
   {
      appliesToLog.entry();

      boolean matches = false;

      WhenEnum selection = settings.getWhen();

      if (selection == WhenEnum.ALWAYS)
      {
         matches = true;
      }
      else
         if (selection == WhenEnum.RANGE)
         {
            // A RANGE with from set to 0 selects every page.
            int fromPage = settings.getFrom();
            if (fromPage == 0)
            {

               matches = true;
            }
            else
            {
               int toPage = settings.getTo();
               if (toPage == 0)
               {
                  toPage = fromPage;
               }

               // Lower and upper bounds are sorted so a reversed range still matches: from 7 and
               // to 3 tests pages 3 to 7. A "to" of 0 means the single page "from". Note that the
               // min and max are both taken from the original values before either is replaced.
               int lowerPage = Math.min(fromPage, toPage);
               toPage = Math.max(fromPage, toPage);
               fromPage = lowerPage;

               // Both bounds are inclusive: from 3 to 7 matches pages 3, 4, 5, 6 and 7.
               if (pageNumber >= fromPage && pageNumber <= toPage)
               {
                  matches = true;
               }

            }
         }
         else
            if (selection == WhenEnum.FIRST && pageNumber == 1)
            {
               matches = true;
            }
            else
               if (selection == WhenEnum.ODD && (pageNumber % 2) != 0)
               {
                  matches = true;
               }
               else
                  if (selection == WhenEnum.EVEN && (pageNumber % 2) == 0)
                  {
                     matches = true;
                  }
                  else
                     if (selection == WhenEnum.FIRST_ODD
                        && ((pageNumber == 1) || ((pageNumber % 2) != 0)))
                     {
                        // FIRST_ODD selects pages 1, 3, 5 and so on, since page 1 is itself odd.
                        matches = true;
                     }
                     else
                        if (selection == WhenEnum.ODD_EVEN && pageNumber > 1)
                        {
                           // ODD_EVEN selects every page after the first: page 1 fails, pages 2
                           // and 3 match.
                           matches = true;
                        }
                        else
                           if (selection == WhenEnum.LAST && isLastPage)
                           {
                              // LAST depends only on the caller's isLastPage flag, not on the page
                              // number.
                              matches = true;
                           }

      appliesToLog.exit();
      return (matches);
   }

   /**
    * Delegates the comparison to IndexMatcher. A match on an index of DOCUMENT type sets
    * suppressed, which stops appliesToPage from checking the index again for the rest of this
    * builder's life.
    */
   private boolean matchesIndex(IndexBase index)
   {
      boolean matches = false;
      int type = 0;

      IndexEntriesToMatchParmHandler entries =
         settings.getIndexEntriesToMatch();

      matches = IndexMatcher.matchesCondition(entries, index);

      if (matches && entries.getIndexType() == IndexTypeEnum.DOCUMENT)
      {
         suppressed = true;
      }

      return matches;
   }

   /**
    * Returns the bit mask of FLAG_ values collected by load.
    */
   public int getFlags()
   {
      return this.flags;
   }

   public DefaultTextParmHandler getPrintDef()
   {
      return this.printDef;
   }

   /**
    * Prepares elements in a fixed order: images, texts, background, then the grid, form and
    * project flags. Forms and projects only set their flags here; they are loaded when a page is
    * built. An image error throws ComponentException and stops load before the texts are added.
    * Calling load twice appends every image and text a second time.
    */
   public void load(ComponentManager cm, FileDefList files)
      throws ComponentException
   {
      initLog.entry();

      for (int i = 0; i < this.printDef.getImageCount(); i++)
      {
         this.loadImage(
            this.printDef.getImage(
               i),
            files,
            cm);
      }

      for (int i = 0; i < this.printDef.getTextCount(); i++)
      {
         this.addText(this.printDef.getText(i), cm);
      }

      BackgroundParmHandler bkgnd = this.printDef
      .getBackground();

      if (bkgnd.getEnable().equals(EnableEnum.TRUE))
      {
         this.createBackground(
            this.printDef.getBackground(),
            cm);
      }

      if (this.printDef.getGrid().getEnable().equals(
         EnableEnum.TRUE))
      {
         this.createGrid();
      }

      if (this.printDef.getForm().getEnable().equals(
         EnableEnum.TRUE))
      {
         if ((this.flags & FLAG_FORMS) != FLAG_FORMS)
         {
            this.flags |= FLAG_FORMS;
         }

      }

      if (this.printDef.getProject().getEnable().equals(
         EnableEnum.TRUE))
      {
         if ((this.flags & FLAG_PROJECTS) != FLAG_PROJECTS)
         {
            this.flags |= FLAG_PROJECTS;
         }
      }

      initLog.exit();
   }

   public String toString()
   {
      StringBuffer buf = new StringBuffer();

      return buf.toString();

   }

   /**
    * Opens the named image through the job's IoUtility, chooses a reader by type (BMP or JPG),
    * checks that it is valid, and closes the stream. It then scales and rotates the raster and
    * converts its position and size into page units. Format, validity and read failures are logged
    * to the job and rethrown as ComponentException.
    */
   private void loadImage(PrintParmVariant imageDef, FileDefList files,
      ComponentManager cm) throws ComponentException
   {
      createImageLog.entry();

      ImageReader reader = null;

      IoUtility util = cm.getJob().getIoUtility();
      D2EInputStream input = null;

      if (createImageLog.isEnabled(9))
      {
         createImageLog.log(9, "loading image '"+ imageDef.getImageName() +"'...");
      }

      try
      {
         input = util.createInputStream(files, imageDef.getImageName());

         if (imageDef.getType().equals(TypeEnum.BMP))
         {
            reader = new BmpImageReader(input);
         }
         else if (imageDef.getType().equals(TypeEnum.JPG))
         {
            reader = new JpgImageReader(input);
         }

         // Any type other than BMP or JPG leaves reader null and is reported as INVALID_FORMAT
         // with the file location.
         if (reader == null)
         {
            createImageLog.log(1, "invalid format specified");

            Message message;
            message =
               new Message(
                  ConstantPrintMessages.INVALID_FORMAT,
                  imageDef.getType().toString(),
                  input.getLocationName());
            cm.getJob().getLogger().logMessage(message);
            throw new ComponentException(message);
         }

         if (!reader.isValid())
         {
            createImageLog.log(1, "invalid image");

            Message message;
            message =
               new Message(
                  ConstantPrintMessages.INVALID_IMAGE,
                  imageDef.getType().toString(),
                  input.getLocationName());
            cm.getJob().getLogger().logMessage(message);
            throw new ComponentException(message);
         }

         input.close();
      }
      catch (IOException io)
      {
         createImageLog.log(1, "Error Closing input bitmap file");
         createImageLog.exception(io);
         throw new ComponentException(io);
      }
      catch (SelverixIOException x)
      {
         // input is null only when opening the stream failed, so there is no location to report
         // and the exception is wrapped as it is.
         createImageLog.exception(x);
         if (input != null)
         {
            Message message;
            message =
               new Message(
                  ConstantPrintMessages.ERROR_READING_IMAGE,
                  imageDef.getType().toString(),
                  input.getLocationName(),
                  x.getRootCause().getLocalizedMessage());
            cm.getJob().getLogger().logMessage(message);
            throw new ComponentException(message);
         }
         throw new ComponentException(x);
      }
      createImageLog.log(9, "image loaded");

      BaseRaster raster = reader.getRaster();

      // scaleBy is a percentage and 100 keeps the original size. For example, 50 turns a 200x100
      // raster into 100x50.
      int scaling = imageDef.getScaleBy();
      if (scaling != 100)
         raster = scaleImage(raster, scaling);

      // Rotation is applied after scaling, so a scaled 100x50 raster turned 90 degrees becomes
      // 50x100.
      RotationEnum rotation = imageDef.getRotation();
      if (rotation != RotationEnum.NONE)
         raster = rotateImage(raster, rotation);

      MfctFontManager man = cm.getJob().getTransform();

      // The color name is upper-cased before it is looked up in the job's font manager.
      MfctColor color =
         man.getFontForKey(imageDef.getColor().toUpperCase());

      // Converts from the definition's units to page units as 72000 divided by units, using
      // integer division. For example, units 300 gives 240, so xpos 10 becomes 2400. Raster width
      // and height in pixels are multiplied by the same factor. A units value of 0 raises
      // ArithmeticException.
      int unitFactor = 720 * 100 / imageDef.getUnits();

       ScaledImage scaledImage = new ScaledImage(
          unitFactor *imageDef.getXpos(),
          unitFactor *imageDef.getYpos(),
          unitFactor *raster.getWidth(),
          unitFactor *raster.getHeight(),
          color, raster,
          imageDef.getUnits(),
          imageDef.getScaleBy(),
          TransparencyMode.opaque, reader.getBitsPerPixel(), null);
    
      this.images.add(scaledImage);

      if ((this.flags & FLAG_IMAGES) != FLAG_IMAGES)
      {
         this.flags |= FLAG_IMAGES;
      }

      createImageLog.exit();
   }

   /**
    * Looks up the font by name and by point size, with any fraction truncated by the int cast. It
    * looks up the color and converts the position like loadImage does: 72000 divided by units,
    * then multiplied by the position. For example, units 300 and xpos 10 give 240 * 10 = 2400. The
    * text is given zero width and height and angle 0.
    */
   private void addText(ConditionParmHandlerImpl textDef, ComponentManager cm)
   {
      createTextLog.entry();
      MfctFontManager man = cm.getJob().getTransform();
      MfctXifFont font =
         man.findFont(
            textDef.getFontName(),
            (int) textDef.getPointSize());
      MfctColor color =
         man.getFontForKey(textDef.getColor().toUpperCase());

      int xpos = 72000/textDef.getUnits()*textDef.getXpos();
      int ypos = 72000/textDef.getUnits()*textDef.getYpos();

      int angle = 0;
      String string = textDef.getString();

      TextElement text = new TextElement(
         xpos,
         ypos,
         0,
         0,
         xpos,
         ypos,
         color,
         string,
         font,
         angle,
         this.toTextDirection(textDef));
      this.texts.add(text);

      if ((this.flags & FLAG_TEXTS) != FLAG_TEXTS)
      {
         this.flags |= FLAG_TEXTS;
      }

      createTextLog.exit();
   }

   /**
    * Runs only when the project is enabled, and uses only the first file entry. A location not yet
    * stored is resolved with the project name, cache type and job id. Only a resolved file is
    * stored, as a form element holding its first page, so an unresolved file is placed nowhere.
    */
   private void loadFiles(DefaultCprintParmHandler project, ComponentManager cm)
      throws SelverixException
   {
      createProjectLog.entry();
      if (project.getEnable().equals(EnableEnum.TRUE))
      {

         FileDef file = project.getFdProject().getEntry(0);
         String fileName = cm.getIoUtility().fixLocation(file);
         if (!this.files.containsKey(fileName))
         {
            FileResolver resolver = new FileResolver();
            resolver.setProjectName(cm.getProjectName());
            resolver.setCacheType(file.getCacheType());
            resolver.resolve(fileName, cm.getJob().getJobId());

            if (resolver.isResolved())
            {
               FormElement element =
                  new FormElement(
                     fileName,
                     resolver.getPage(0));
               this.files.put(fileName, element);
            }
         }
      }
      createProjectLog.exit();
   }

   private void loadForm(DefaultConstantPrintParm form, ComponentManager cm)
      throws SelverixException
   {
      createFormLog.entry();
      // The enable check reads the builder's own definition, not the form argument.
      if (this.printDef.getForm().getEnable().equals(
         EnableEnum.TRUE))
      {
         ResourceManager manager = cm.getJob().getJobManager().getResourceProvider();

         if (createFormLog.isEnabled(9))
            createFormLog.log(9, "loading form '"+ form.getFormName() +"'...");

         // Fetched from the job's resource provider by job id, project name and form name. A null
         // result throws SelverixException with GENERIC_ERROR.
         XifResource result =
            (XifResource) manager.getResource(
               cm.getJob().getJobId(),
               cm.getJob().getProjectName(),
               form.getFormName());

         if (result == null)
         {
            createFormLog.log(1, "invalid XifForm, could not be retrieved");
            throw new SelverixException(new Message(JobMessages2.GENERIC_ERROR));
         }
         else
            createFormLog.log(9, "XifForm loaded");

         FormElement element = result.getResource();

         // A name already present keeps its first element, so repeated page builds do not add the
         // same form twice.
         if (!this.forms.containsKey(element.getName()))
         {
            this.forms.put(element.getName(), element);
         }
      }

      createFormLog.exit();
   }

   /**
    * Resamples to the percentage with integer arithmetic. For example, a 333 pixel width at 50
    * percent gives 166.
    */
   private BaseRaster scaleImage(BaseRaster raster, int scaleTo)
   {
      int w = (raster.getWidth() * scaleTo) / 100;
      int h = (raster.getHeight() * scaleTo) / 100;

      Rectangle r = new Rectangle(0, 0, w, h);

      RasterScaler scaler = new RasterScaler();
      return scaler.resampleTo(raster, r, "scaled bitmap", 1);
   }

   /**
    * Called only for rotations other than NONE. It maps the rotation to a raster rotation type and
    * rebuilds a raster from the rotated bytes.
    */
   private BaseRaster rotateImage(BaseRaster raster, RotationEnum rotateTo)
   {
      BaseRaster.RotationType type = BaseRaster.ROTATE_NONE;
      if (rotateTo == RotationEnum.LEFT_90)
         type = BaseRaster.ROTATE_LEFT_90;
      else if (rotateTo == RotationEnum.RIGHT_90)
         type = BaseRaster.ROTATE_RIGHT_90;
      else if (rotateTo == RotationEnum.DEG_180)
         type = BaseRaster.ROTATE_180;
      int width = raster.getWidth();
      int height = raster.getHeight();
      // The rotated data is read with the source raster's row alignment so it matches the
      // alignment passed to the new raster.
      byte[] rotated = raster.rotate(type.getAngle()).getData(raster.getAlignType());

      // every rotation except 180 degrees swaps the dimensions
      if (type != BaseRaster.ROTATE_180)
      {
         int t = width;
         width = height;
         height = t;
      }

      // Rebuilt from the rotated bytes with the original row alignment and name. A 100x40 raster
      // becomes 40x100 after a 90 degree turn.
      return new BaseRaster(width, height, rotated, raster.getAlignType(), raster.getName(), 0, true);
   }

   /**
    * Maps the configured print direction to a page orientation. Any direction other than the four
    * listed yields null.
    */
   private PageOrientation toTextDirection(ConditionParmHandlerImpl element)
   {
      directionLog.entry();
      PrintDirectionEnum direction = element.getPrintDirection();
      PageOrientation direct = null;
      if (direction == PrintDirectionEnum.RIGHT)
      {
         direct = PageOrientation.LEFT_TO_RIGHT;

      }
      else if (direction == PrintDirectionEnum.LEFT)
      {
         direct = PageOrientation.RIGHT_TO_LEFT;
      }
      else if (direction == PrintDirectionEnum.UP)
      {
         direct = PageOrientation.BOTTOM_TO_TOP;

      }
      else if (direction == PrintDirectionEnum.DOWN)
      {
         direct = PageOrientation.TOP_TO_BOTTOM;
      }

      directionLog.exit();

      return direct;
   }

   /**
    * Only sets the grid flag; the lines are drawn for each page by addGrid, once the page size is
    * known.
    */
   private void createGrid()
   {
      createGridLog.entry();

      if ((this.flags & FLAG_GRID) != FLAG_GRID)
      {
         this.flags |= FLAG_GRID;
      }
      createGridLog.exit();

   }
   /**
    * Draws grid lines onto the form's page. Width and height are read from the page id and
    * sequence, which createConstantForm has just set to the form size. The spacing per grid unit
    * is derived from the page's getMaxHeight, and any unit not matched below keeps a factor of 1.
    * Both grid spacings must be positive, or the loops never advance.
    */
   public void addGrid(ComponentManager cm, FormElement form)
   {
      addGridLog.entry();

      XifPage page = form.getPage();
      GridParmBase grid =this.printDef.getGrid();
      int width = page.getPageId();
      int height = page.getPageSequence();

      MfctColor color =
         cm.getJob().getTransform().getFontForKey(
            grid.getColor().toUpperCase());

      int unitFactor = 1;
      UnitsEnum units = grid.getUnits();
      if (units.equals(unitCentimeter))
      {
         // Centimetres use getMaxHeight per inch divided by 2.54, rounded by the added 1.27. For
         // example, 720 gives 721.27 / 2.54 = 283.96, which truncates to 283.
         unitFactor = (int) ((page.getMaxHeight() + 1.27) / 2.54);
      }
      if (units.equals(unitInch))
      {
         unitFactor = page.getMaxHeight();
      }
      if (units.equals(unitRaw))
      {
         unitFactor = 1;
      }
      // Points divide getMaxHeight by 72 with integer division: 720 gives 10 units per point.
      if (units.equals(unitPoint))
      {
         //Point (1/72 inch)

         unitFactor = page.getMaxHeight() / 72;
      }

      int gridHorz = (int) (grid.getUnitWidth() * unitFactor);
      int gridVert = (int)(grid.getUnitHeight() * unitFactor);

      // Vertical lines are one unit wide, placed at multiples of the spacing strictly inside the
      // width. With width 1000 and spacing 300 they fall at x = 300, 600 and 900.
      for (int top1 = gridHorz; top1 < width; top1 += gridHorz)
      {
         page.addLine(new BoxRect(top1, 0, 1, height, color));
      }

      // TOP counts horizontal lines down from the top edge. Any other origin counts up from the
      // bottom: with height 1000 and spacing 300, lines fall at y = 700, 400 and 100.
      if (grid.getOrigin().equals(OriginEnum.TOP))
      {
         for (int top1 = gridVert; top1 < height; top1 += gridVert)
         {
            page.addLine(new BoxRect(0, top1, width, 1, color));
         }
      }
      else
      {
         for (int top1 = height - gridVert; top1 > 0; top1 -= gridVert)
         {
            page.addLine(new BoxRect(0, top1, width, 1, color));
         }
      }

      addGridLog.exit();
   }
   /**
    * Stores the background from the definition's steps, style, direction, start and end RGB values
    * and repetition, then sets the background flag; cm is not used.
    */
   public void createBackground(DefaultFormParmHandler brect, ComponentManager cm)
   {

      createBackgroundLog.entry();

      
      this.background = new BackgroundElement(
         brect.getSteps(),
         brect.getStyle(),
         brect.getDir(),
         brect.getStartRed(),
         brect.getStartGreen(),
         brect.getStartBlue(),
         brect.getEndRed(),
         brect.getEndGreen(),
         brect.getEndBlue(),
         brect.getRepetition());

      if ((this.flags & FLAG_BACKGROUND) != FLAG_BACKGROUND)
      {
         this.flags |= FLAG_BACKGROUND;
      }
      createBackgroundLog.exit();
   }

   /**
    * Builds one page and its form element, named like "ConstantFrm:HDR 2480 x 3508". Elements are
    * added in this order: images, texts, background, grid, forms, projects. Forms and project
    * files are loaded here, and their checked failures are rethrown as SelverixRuntimeException,
    * so callers get no checked exception.
    */
   public FormElement createConstantForm(
      ComponentManager cm,
      int width,
      int height)
   {
      // Every constant form draws into a new page 0 from the job's page builder. The page
      // dimensions are overwritten with this form's size.
      XifPage page = cm.getJob().getJobRecord().getTransformer().toPage(0);

      // The grid code reads these two fields back as the page's width and height, so they must be
      // set before addGrid runs.
      page.setPageId(width);
      page.setPageSequence(height);

      FormElement form =
         new FormElement(
            "ConstantFrm:"
          + this.formName
          + " "
          + Integer.toString(width)
          + " x "
          + Integer.toString(height),
            page,
            false,
            FormType.CONSTANT_FRM);

      if ((this.flags & FLAG_IMAGES) == FLAG_IMAGES)
      {
         for (Iterator i = this.images.iterator(); i.hasNext();)
         {
            ScaledImage img = (ScaledImage) i.next();
            page.addImage(img);
         }
      }

      if ((this.flags & FLAG_TEXTS) == FLAG_TEXTS)
      {
         for (Iterator i = this.texts.iterator(); i.hasNext();)
         {
            page.addText((TextElement) i.next());
         }
      }

      BackgroundParmHandler bg = null;

      if ((this.flags & FLAG_BACKGROUND) == FLAG_BACKGROUND)
      {
         bg = this.printDef.getBackground();

         // The background is sized from the configured edges and the current page size, replacing
         // the bounds set for any earlier page.
         this.background.setBounds(
            bg.getTop(),
            bg.getLeft(),
            bg.getRight(),
            bg.getBottom(),
            width,
            height);

         page.addBackground(this.background);
      }

      if ((this.flags & FLAG_GRID) == FLAG_GRID)
      {
         this.addGrid(cm, form);
      }

      
      if ((this.flags & FLAG_FORMS) == FLAG_FORMS)
      {
         DefaultConstantPrintParm constant = printDef.getForm();
         // Uses the same 72000 divided by units factor as images. For example, units 1440 gives
         // 50, so xpos 20 becomes 1000.
         int unitFactor =720*100/constant.getUnits();
         int xpos = 0;
         int ypos = 0;
        

         try
         {
            this.loadForm(constant, cm);
         }
         catch (SelverixException x)
         {
            throw new SelverixRuntimeException(x, x.getLocalizedMessage());
         }

         Enumeration elements = this.forms.elements();

         MfctFontManager man = cm.getJob().getTransform();

         xpos = unitFactor*constant.getXpos();
         ypos = unitFactor*constant.getYpos();

         while (elements.hasMoreElements())
         {
            // A configured width or height of 0 means the full page size; otherwise the value is
            // converted by unitFactor. Every stored form is placed at the same position with the
            // same size and rotation.
            int height1 =
               constant.getHeight() == 0 ? height :unitFactor* constant.getHeight();
            int width1 =
               constant.getWidth() == 0 ? width :unitFactor* constant.getWidth();
            BarcodeObject bobj =
               new BarcodeObject(
                  xpos,
                  ypos,
                  width1,
                  height1,
                  MfctColor.DEFAULT,
                  (FormElement) elements.nextElement(),
                  converToDegrees(constant.getRotation()));

            page.addFormRef(bobj);
         }
      }

      // Project files are placed exactly like forms, with their own units, position, size and
      // rotation, drawn from the files table.
      if ((this.flags & FLAG_PROJECTS) == FLAG_PROJECTS)
      {
         DefaultCprintParmHandler project = this.printDef.getProject();

         int unitFactor = 720*100/project.getUnits();

         int xpos = 0;
         int ypos = 0;

         try
         {
            this.loadFiles(project, cm);
         }
         catch (SelverixException x)
         {
            throw new SelverixRuntimeException(x, x.getLocalizedMessage());
         }

         Enumeration elements = this.files.elements();

         MfctFontManager man = cm.getJob().getTransform();

         xpos = unitFactor*project.getXpos();
         ypos = unitFactor*project.getYpos();

         while (elements.hasMoreElements())
         {
            int height1 =
               project.getHeight() == 0 ? height : unitFactor*project.getHeight();
            int width1 =
               project.getWidth() == 0 ? width : unitFactor*project.getWidth();
            BarcodeObject bobj =
               new BarcodeObject(
                  xpos,
                  ypos,
                  width1,
                  height1,
                  MfctColor.DEFAULT,
                  (FormElement) elements.nextElement(),
                  converToDegrees(project.getRotation()));

            page.addFormRef(bobj);
         }

      }

      return form;
   }

   /**
    * Maps LEFT_90 to 270, RIGHT_90 to 90 and DEG_180 to 180. NONE, and any value not listed, gives
    * 0.
    */
   private short converToDegrees(RotationEnum rotation)
   {
      short deg = 0;

      if (rotation == RotationEnum.LEFT_90)
         deg = 270;
      else if (rotation == RotationEnum.NONE)
         deg = 0;
      else if (rotation == RotationEnum.RIGHT_90)
         deg = 90;
      else if (rotation == RotationEnum.DEG_180)
         deg = 180;

      return deg;
   }

}
