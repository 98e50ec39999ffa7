/*
 * Edits a two-block filter ("sift") definition in a modal dialog: an upper "find" block and a
 * lower "also find" block, each with three rows of criterion choice, text field and column-range
 * choice. The constructor first builds the shared range list from the table's columns, then the
 * widgets, then preloads them from the previous SiftMap, and finally shows the dialog, which
 * blocks the caller until it is disposed. OK and Apply copy the widgets into a new SiftMap and
 * pass it to the controller only when it differs from the last one sent. Clear resets the widgets
 * and flags the next OK/Apply to call the controller's ViewAll first.
 */
package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.metatool.ui.enhancementtable.SiftMap;
import com.dratetro.metaedit.metatool.util.AvHelp;
import com.dratetro.metaedit.metatool.util.ColorCodes;
import com.dratetro.metaedit.metatool.util.i18n.UII18n;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class CustomSiftDialogFrame extends JDialog implements ActionListener {

  /**
   * Read once per dialog; the key listener compares it to pick the Help key on macOS and F1
   * elsewhere.
   */
  String OSName = System.getProperty("os.name");

  private MetaMainController oMetaMainController;

  /**
   * The sift passed in at construction; it is only read, by fillSiftValues, to prefill the
   * widgets.
   */
  private SiftMap oSiftMap_Old;
  /**
   * Last SiftMap this dialog sent to the controller; null until the first successful OK/Apply, and
   * checkSiftValues compares the widgets against it.
   */
  private SiftMap oSift;

  String HelpFile_EnhDialog = "IDH_Custom_Sift.htm";

  /**
   * Marker entry at index 1 of the range list: the renderer draws it as a line and
   * BlockComboListener undoes any selection of it, so a table column with this exact name would
   * get the same treatment.
   */
  private final String SEPARATOR = "SEPARATOR";

  /**
   * Set by Clear and reset by the next OK/Apply, which then calls ViewAll before any sift.
   */
  private boolean bClear = false;

  private JPanel pnlMain = new JPanel();

  private JPanel pnlUpperMain = new JPanel();
  /**
   * Index i of the pnl/cho/txt arrays forms row i of a block; the upper block becomes row 0 and
   * the lower block row 1 of the 2x3 arrays held in a SiftMap.
   */
  private JPanel[] pnlUpper = new JPanel[3];
  private JComboBox[] choCriterionUpper = new JComboBox[3];
  private JTextField[] txtTextUpper = new JTextField[3];
  private JComboBox[] choRangeUpper = new JComboBox[3];

  private JLabel lblHeadingUpper = new JLabel(UII18n.get("LABEL_FIND"));
  private JLabel lblCriterionUpper = new JLabel(UII18n.get("LABEL_CRITERION"));
  private JLabel lblTextUpper = new JLabel(UII18n.get("LABEL_TEXT"));
  private JLabel lblRangeUpper = new JLabel(UII18n.get("LABEL_COLUMN_RANGE"));

  private JPanel pnlLowerMain = new JPanel();
  private JPanel[] pnlLower = new JPanel[3];
  private JComboBox[] choCriterionLower = new JComboBox[3];
  private JTextField[] txtTextLower = new JTextField[3];
  private JComboBox[] choRangeLower = new JComboBox[3];

  private JLabel lblHeadingLower = new JLabel(UII18n.get("LABEL_ALSO_FIND"));
  private JLabel lblCriterionLower = new JLabel(UII18n.get("LABEL_CRITERION"));
  private JLabel lblTextLower = new JLabel(UII18n.get("LABEL_TEXT"));
  private JLabel lblRangeLower = new JLabel(UII18n.get("LABEL_COLUMN_RANGE"));

  private JPanel pnlSouth = new JPanel();
  private JPanel pnlSouthClear = new JPanel();
  private JPanel pnlSouthRest = new JPanel();

  private JButton btnOk = new JButton();
  private JButton btnCancel = new JButton();
  private JButton btnApply = new JButton();
  private JButton btnClear = new JButton();

  /**
   * Order matters: Clear selects index 0, so a cleared row always reads SIFT_CONTAIN.
   */
  private String[] strCriterion = { SiftMap.SIFT_CONTAIN, SiftMap.SIFT_BEGIN, SiftMap.SIFT_MATCH };
  /**
   * Every range combo is built from this one Vector, so it must be filled before init runs.
   */
  private Vector oRange = new Vector();

  private Color oTextFieldColor = ColorCodes.CustomSift_TextFieldBack;
  private Color oBackground = ColorCodes.CustomSift_Back;
  private Color oLineColor = ColorCodes.CustomSift_TableLineColor;

  private Color oDarkBackground = ColorCodes.CustomSift_Back_Dark;

  public CustomSiftDialogFrame( MetaMainController oMetaMainController, SiftMap oSiftMap_Old, JTable jtb, MetaMainFrame oMetaMainFrame )
  {
    super( oMetaMainFrame, UII18n.get("LABEL_TITLE_CUSTOM_SIFT"), true );

    this.oMetaMainController = oMetaMainController;

    this.oSiftMap_Old = oSiftMap_Old;

    // createRangeArray must come before init, which builds the range combos from oRange, and
    // fillSiftValues after it, because it writes into those widgets.
    createRangeArray( jtb );

    init();

    fillSiftValues();

    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    int iHeight = (int) dim.getHeight();
    int iWidth = (int) dim.getWidth();

    // Centres the 500x350 dialog set below: half of 500 is 250 and half of 350 is 175, so on a
    // 1920x1080 screen the top-left corner is (710, 365).
    setLocation( ( iWidth / 2 ) - 250, ( iHeight / 2 ) - 175 );

    addKeyListener( new KeyAdapter()
    {
    	  public void keyPressed(KeyEvent e)
    	  {
	  	
    		  int keyCode = e.getKeyCode();
    		  if(OSName.equals("Mac OS X"))
    		  {
    			  if ( keyCode == KeyEvent.VK_HELP)
    			  AvHelp.DoHelp( HelpFile_EnhDialog );
    		  }   			  	  		  
    		  else
    		  {
    			  if ( keyCode == KeyEvent.VK_F1)
    			  AvHelp.DoHelp( HelpFile_EnhDialog );
    		  }
    	  }	      
    } );
    setSize( 500, 350 );
    setResizable( false );
    // The dialog is modal, so this call blocks until it is hidden; the listener, size and location
    // have to be set before it.
    setVisible( true );

  }

  private void init()
  {
    btnOk.setText( "  " + UII18n.get("LABEL_BUTTON_OK") + "  ");
    btnOk.setToolTipText(UII18n.get("TOOLTIP_BUTTON_OK"));
    btnCancel.setText(UII18n.get("LABEL_BUTTON_CANCEL"));
    btnCancel.setToolTipText(UII18n.get("TOOLTIP_BUTTON_CANCEL"));
    btnApply.setText(UII18n.get("LABEL_BUTTON_APPLY"));
    btnApply.setToolTipText(UII18n.get("TOOLTIP_BUTTON_APPLY"));
    btnClear.setText(UII18n.get("LABEL_BUTTON_CLEAR"));
    btnClear.setToolTipText(UII18n.get("TOOLTIP_BUTTON_CLEAR"));
    

    btnOk.setBackground( oDarkBackground );
    btnCancel.setBackground( oDarkBackground );
    btnApply.setBackground( oDarkBackground );
    btnClear.setBackground( oDarkBackground );

    pnlSouthClear.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    pnlSouthClear.setBackground( oDarkBackground );
    pnlSouthClear.add( btnClear );

    pnlSouthRest.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
    pnlSouthRest.setBackground( oDarkBackground );
    pnlSouthRest.add( btnOk );
    pnlSouthRest.add( btnCancel );
    pnlSouthRest.add( btnApply );

    pnlSouth.setBackground( oDarkBackground );
    pnlSouth.setLayout( new BorderLayout() );
    pnlSouth.add( pnlSouthClear, BorderLayout.WEST );
    pnlSouth.add( pnlSouthRest, BorderLayout.EAST );


    pnlUpperMain.setLayout( new BorderLayout() );
    pnlUpperMain.setBackground( oDarkBackground );
    pnlUpperMain.setBorder( BorderFactory.createCompoundBorder(
      BorderFactory.createRaisedBevelBorder(),
      BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );

    // Three column panels per block, each a 4x1 grid holding the column label and then one widget
    // for each of the three rows.
    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      pnlUpper[iCount] = new JPanel();
      pnlUpper[iCount].setBackground( oDarkBackground );
      pnlUpper[iCount].setLayout( new GridLayout( 4, 1 ) );
    }

    pnlUpper[0].add( lblCriterionUpper );
    pnlUpper[1].add( lblTextUpper );
    pnlUpper[2].add( lblRangeUpper );

    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      choCriterionUpper[iCount] = new JComboBox( strCriterion );
      txtTextUpper[iCount] = new JTextField();
      choRangeUpper[iCount] = new JComboBox( oRange );
      choRangeUpper[iCount].setRenderer( new ComboBoxRenderer(this) );
      // The listener's constructor selects index 0, the "any" entry, so every range combo starts
      // there.
      choRangeUpper[iCount].addActionListener( new BlockComboListener( choRangeUpper[iCount] ) );

      pnlUpper[0].add( choCriterionUpper[iCount] );
      pnlUpper[1].add( txtTextUpper[iCount] );
      pnlUpper[2].add( choRangeUpper[iCount] );
    }
    pnlUpperMain.add( lblHeadingUpper, BorderLayout.NORTH );
    pnlUpperMain.add( pnlUpper[0], BorderLayout.WEST );
    pnlUpperMain.add( pnlUpper[1] );
    pnlUpperMain.add( pnlUpper[2], BorderLayout.EAST );

    pnlLowerMain.setLayout( new BorderLayout() );
    pnlLowerMain.setBackground( oDarkBackground );
    pnlLowerMain.setBorder( BorderFactory.createCompoundBorder(
      BorderFactory.createRaisedBevelBorder(),
      BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) ) );

    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      pnlLower[iCount] = new JPanel();
      pnlLower[iCount].setBackground( oDarkBackground );
      pnlLower[iCount].setLayout( new GridLayout( 4, 1 ) );
    }

    pnlLower[0].add( lblCriterionLower );
    pnlLower[1].add( lblTextLower );
    pnlLower[2].add( lblRangeLower );

    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      choCriterionLower[iCount] = new JComboBox( strCriterion );
      txtTextLower[iCount] = new JTextField();
      choRangeLower[iCount] = new JComboBox( oRange );
      choRangeLower[iCount].setRenderer( new ComboBoxRenderer(this) );
      choRangeLower[iCount].addActionListener( new BlockComboListener( choRangeLower[iCount] ) );
      pnlLower[0].add( choCriterionLower[iCount] );
      pnlLower[1].add( txtTextLower[iCount] );
      pnlLower[2].add( choRangeLower[iCount] );
    }
    pnlLowerMain.add( lblHeadingLower, BorderLayout.NORTH );
    pnlLowerMain.add( pnlLower[0], BorderLayout.WEST );
    pnlLowerMain.add( pnlLower[1] );
    pnlLowerMain.add( pnlLower[2], BorderLayout.EAST );

    // The two blocks share the main area equally, one above the other.
    pnlMain.setLayout( new GridLayout( 2, 1 ) );
    pnlMain.setBackground( oDarkBackground );
    pnlMain.setBorder( BorderFactory.createCompoundBorder(
      BorderFactory.createEmptyBorder( 10, 10, 10, 10 ),
      BorderFactory.createEmptyBorder() ) );
    pnlMain.add( pnlUpperMain );
    pnlMain.add( pnlLowerMain );

    this.getContentPane().add( pnlMain );
    this.getContentPane().add( pnlSouth, BorderLayout.SOUTH );

    btnOk.addActionListener( this );
    btnCancel.addActionListener( this );
    btnApply.addActionListener( this );
    btnClear.addActionListener( this );

  }

  /**
   * The list is the localized "any" label, then the separator marker, then each table column whose
   * name is not "Row"; columns Row, Name, Size give [any, SEPARATOR, Name, Size].
   */
  private void createRangeArray( JTable jtb )
  {
    oRange.addElement( UII18n.get("LABEL_CMBX_ANY") );
    oRange.addElement( SEPARATOR );
    for( int iCount=0; iCount < jtb.getColumnCount(); iCount++ )
    {
      if( !jtb.getColumnName( iCount ).equals( "Row" ) )
      {
        oRange.addElement( jtb.getColumnName( iCount ) );
      }
    }
  }

  /**
   * Assumes the stored arrays are at least 2x3, row 0 for the upper block and row 1 for the lower.
   * On these non-editable combos, a stored criterion or column name that is not in the list is
   * ignored, so the combo keeps index 0.
   */
  private void fillSiftValues()
  {
    if( oSiftMap_Old == null )
    {
      return;
    }

    String[][] strCriterionArray = oSiftMap_Old.getCriterion();
    String[][] strTextArray = oSiftMap_Old.getText();
    String[][] strRangeArray = oSiftMap_Old.getRange();

    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      choCriterionUpper[iCount].setSelectedItem( strCriterionArray[0][iCount] );
      choCriterionLower[iCount].setSelectedItem( strCriterionArray[1][iCount] );

      txtTextUpper[iCount].setText( strTextArray[0][iCount] );
      txtTextLower[iCount].setText( strTextArray[1][iCount] );

      choRangeUpper[iCount].setSelectedItem( strRangeArray[0][iCount] );
      choRangeLower[iCount].setSelectedItem( strRangeArray[1][iCount] );
    }

  }

  /**
   * Returns true only when every criterion, text and range in the widgets equals what was last
   * sent in oSift, and false when nothing has been sent yet; a true result makes Apply send
   * nothing.
   */
  private boolean checkSiftValues()
  {
    if( oSift == null )
    {
      return false;
    }

    String[][] strCriterionArray = oSift.getCriterion();
    String[][] strTextArray = oSift.getText();
    String[][] strRangeArray = oSift.getRange();
    String strSelected;
    String strOld;

    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      if( !( (String) choCriterionUpper[iCount].getSelectedItem() ).equals( strCriterionArray[0][iCount] ) )
        return false;
      if( !( (String) choCriterionLower[iCount].getSelectedItem() ).equals( strCriterionArray[1][iCount] ) )
        return false;

      strSelected = txtTextUpper[iCount].getText();
      strOld = strTextArray[0][iCount];
      if( ( ( strSelected == null && strOld != null && !( strOld.trim().equals( "" ) ) ) ||
           ( strOld == null && strSelected != null && !( strSelected.trim().equals( "" ) ) ) ||
             !( strOld.equals( strSelected ) ) ) )
        return false;

      strSelected = txtTextLower[iCount].getText();
      strOld = strTextArray[1][iCount];
      if( ( ( strSelected == null && strOld != null && !( strOld.trim().equals( "" ) ) ) ||
           ( strOld == null && strSelected != null && !( strSelected.trim().equals( "" ) ) ) ||
             !( strOld.equals( strSelected ) ) ) )
        return false;

      if( !( (String) choRangeUpper[iCount].getSelectedItem() ).equals( strRangeArray[0][iCount] ) )
        return false;
      if( !( (String) choRangeLower[iCount].getSelectedItem() ).equals( strRangeArray[1][iCount] ) )
        return false;
    }

    return true;
  }

  /**
   * Each branch needs the button both as the event source and as the focus owner. OK hides and
   * disposes the dialog before sending the sift with false; Apply sends it with true and leaves
   * the dialog open; Cancel just closes without calling the controller.
   */
  public void actionPerformed( ActionEvent ae )
  {
    JButton strSource = (JButton) ae.getSource();

    if( strSource == btnOk && btnOk.hasFocus() )
    {
      setVisible( false );
      dispose();
      actionEvent_Apply( false );
    }
    else if( strSource == btnCancel && btnCancel.hasFocus() )
    {
      setVisible( false );
      dispose();
    }
    else if( strSource == btnApply && btnApply.hasFocus() )
    {
      actionEvent_Apply( true );
    }
    else if( strSource == btnClear && btnClear.hasFocus() )
    {
      actionEvent_Clear();
    }
  }

  /**
   * bVisible is passed straight to the controller's ActionEvent_Sift: false from OK, true from
   * Apply.
   */
  private void actionEvent_Apply( boolean bVisible )
  {
    if( bClear )
    {
      bClear = false;
      // After a Clear, the controller's ViewAll runs first and the flag is consumed, so a second
      // OK/Apply takes the normal path.
      oMetaMainController.ActionEvent_ViewAll();
      // Sift by what was entered after Clear, if anything
      String strEntered = "";
      // Only text decides whether to go on: if all six fields are blank after trimming, strEntered
      // stays "" and nothing more is sent, even if criteria or ranges were changed.
      for( int iCount = 0; iCount <= 2; iCount++ )
        strEntered += txtTextUpper[iCount].getText().trim() + txtTextLower[iCount].getText().trim();
      if( strEntered.equals( "" ) )
        return;
    }

    // A fresh map is built from the widgets each time, so later edits in the dialog do not change
    // a map already handed to the controller.
    SiftMap oSiftMap = new SiftMap();

    String[][] strCriterionArray = getCriterionArray();
    String[][] strTextArray = getTextArray();
    String[][] strRangeArray = getRangeArray();
    oSiftMap.setCriterion( strCriterionArray );
    oSiftMap.setText( strTextArray );
    oSiftMap.setRange( strRangeArray );

    // Storing the map in oSift makes a repeated Apply with no edits send nothing.
    if( !checkSiftValues() )
    {
      oSift = oSiftMap;
      oMetaMainController.ActionEvent_Sift( oSiftMap, bVisible );
    }

  }

  /**
   * Only the widgets change here; the controller hears nothing until OK or Apply, which see
   * bClear.
   */
  private void actionEvent_Clear()
  {
    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      choCriterionUpper[iCount].setSelectedIndex( 0 );
      choCriterionLower[iCount].setSelectedIndex( 0 );
      txtTextUpper[iCount].setText( "" );
      txtTextLower[iCount].setText( "" );
      choRangeUpper[iCount].setSelectedIndex( 0 );
      choRangeLower[iCount].setSelectedIndex( 0 );
    }
    bClear = true;
  }

  /**
   * Row 0 holds the upper block and row 1 the lower, matching the layout fillSiftValues reads.
   */
  private String[][] getCriterionArray()
  {
    String[][] strCriterionArray = new String[2][3];
    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      strCriterionArray[0][iCount] = (String) choCriterionUpper[iCount].getSelectedItem();
      strCriterionArray[1][iCount] = (String) choCriterionLower[iCount].getSelectedItem();
    }
    return strCriterionArray;
  }

  public String[][] getTextArray()
  {
    String[][] strTextArray = new String[2][3];
    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      strTextArray[0][iCount] = txtTextUpper[iCount].getText();
      strTextArray[1][iCount] = txtTextLower[iCount].getText();
    }
    return strTextArray;
  }

  public String[][] getRangeArray()
  {
    String[][] strRangeArray = new String[2][3];
    for( int iCount = 0; iCount <= 2; iCount++ )
    {
      strRangeArray[0][iCount] = (String) choRangeUpper[iCount].getSelectedItem();
      strRangeArray[1][iCount] = (String) choRangeLower[iCount].getSelectedItem();
    }
    return strRangeArray;
  }

  /**
   * Static, so it reaches the SEPARATOR marker through the owner dialog passed in.
   */
  static class ComboBoxRenderer extends JLabel implements ListCellRenderer
  {
    JSeparator separator;
    private final CustomSiftDialogFrame owner;

    public ComboBoxRenderer( CustomSiftDialogFrame owner )
    {
      this.owner = owner;
      setOpaque( true );
      setBorder( new EmptyBorder( 1, 1, 1, 1 ) );
      separator = new JSeparator( JSeparator.HORIZONTAL );
    }

    public Component getListCellRendererComponent(
      JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
    {

      // A null value renders as an empty label rather than failing in toString.
      String str = ( value == null ) ? "" : value.toString();
      if( owner.SEPARATOR.equals( str ) )
      {
        // The same JSeparator instance is returned for the marker each time it is painted.
        return separator;
      }
      if( isSelected )
      {
        setBackground( list.getSelectionBackground() );
        setForeground( list.getSelectionForeground() );
      }
      else
      {
        setBackground( list.getBackground() );
        setForeground( list.getForeground() );
      }
      setFont( list.getFont() );
      setText( str );
      return this;
    }
  }

  /**
   * Keeps a range combo from resting on the separator marker by remembering the last real
   * selection.
   */
  class BlockComboListener implements ActionListener
  {
    JComboBox combo;
    Object currentItem;

    BlockComboListener( JComboBox combo )
    {
      this.combo = combo;
      // Runs while the listener is being built and before it is registered, so this selection
      // raises no event here and currentItem starts as the "any" entry.
      combo.setSelectedIndex( 0 );
      currentItem = combo.getSelectedItem();
    }

    public void actionPerformed( ActionEvent e )
    {
      String tempItem = (String) combo.getSelectedItem();
      if( SEPARATOR.equals( tempItem ) )
      {
        // Reselecting fires this listener again; that second call sees a real item and just stores
        // it again.
        combo.setSelectedItem( currentItem );
      }
      else
      {
        currentItem = tempItem;
      }
    }
  }

}
