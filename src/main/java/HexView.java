/*
 * Shows a chosen file as a hex dump in a window. The Open menu item is wired to actionPerformed,
 * which asks for a file, passes its path to LoadFile and puts the file name in the title. LoadFile
 * reads the file one byte at a time into the shared text area. Each row holds 16 bytes: a
 * four-digit hex offset, the bytes in hex split into two groups of eight, and a quoted text
 * column. Loading stops after 4096 bytes. Quit ends the program.
 */
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class HexView extends JFrame implements ActionListener
{
    /**
     * Created in the constructor; LoadFile clears it and then fills it with the dump.
     */
    TextArea ta;

    /**
     * Reached only from the Open item. Quit has its own listener. If the dialog is cancelled, the
     * text and title stay unchanged.
     */
    public void actionPerformed(ActionEvent ev)
    {
        JFileChooser fc = new JFileChooser();
        int retval = fc.showOpenDialog(this);
        if (retval == JFileChooser.APPROVE_OPTION)
        {
            String filename = fc.getSelectedFile().getPath();
            String title = fc.getSelectedFile().getName();
            LoadFile(filename);
            this.setTitle("HexView : "+title);
        }
    }
    
    public HexView(String title)
    {
        super(title);
        
        MenuItem open_item = new MenuItem("Open");
        MenuItem quit_item = new MenuItem("Quit");
        
        Menu file_menu = new Menu("File");
        file_menu.add(open_item);
        file_menu.add(quit_item);
        
        MenuBar menu_bar = new MenuBar();
        menu_bar.add(file_menu);
        
        setMenuBar(menu_bar);
        
        ta = new TextArea();
        ta.setFont(new Font("Monospaced", Font.PLAIN, 12));
        
        this.add(ta);
        
        quit_item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    System.exit(0);
                }
            }
        );
        
        
        // Routes Open clicks to this frame's actionPerformed.
        open_item.addActionListener(this);
    }
    
    /**
     * A file that cannot be opened ends the whole program instead of returning. That is why fs is
     * never null past the first try block.
     */
    public void LoadFile(String filename)
    {
        FileInputStream fs = null;
        int fc, xc, val;
        int[] chars;
        String tc;
        
        try
        {
            fs = new FileInputStream(filename);
        }
        catch (FileNotFoundException e)
        {
            System.out.print("Could not open "+filename);
            System.exit(0);
        }
        ta.setText("");
        fc = 0;
        // ft builds the current row, beginning with the offset of byte 0.
        String ft = "0000: ";
        
        try
        {
            val = fs.read();
            xc = 0;
            chars = new int[16];
            
            while (val != -1)
            {
                fc++;
                chars[xc] = val;
                String st2 = Integer.toHexString(val);
                // Pads each byte to two hex digits, so the value 10 gives "a" and then "0a".
                if (st2.length() == 1) st2 = "0"+st2;
                ft = ft+st2+" ";
                xc++;
                // After the eighth byte, an extra space separates the two groups of eight.
                if (xc == 8)
                {
                    ft = ft+" ";
                }
                else if (xc == 16)
                {
                    tc = "";
                    for (int ii=0;ii<16;ii++)
                    {
                        // Bytes below 32 and from 127 upward show as '.', which keeps control
                        // bytes out of the text column.
                        if (chars[ii] < 32||chars[ii] >= 127) tc = tc+".";
                        else tc = tc+(char)chars[ii];
                    }
                    ft = ft+"  '"+tc+"'\n";
                    
                    ta.appendText(ft);
                    ft = "";
                    // stop after 0x1000 bytes
                    if (fc >= 4096) 
                    {
                        ta.appendText("\nMaximum file that can be loaded is currently 0x1000.\n");
                        // Resetting xc makes the partial-row block after the loop add nothing.
                        xc = 0;
                        break;
                    }
                    else
                    {
                        // The next row's offset is fc padded to four digits, so 16 gives "10" and
                        // then "0010".
                        st2 = Integer.toHexString(fc);
                        for (int ii=st2.length();ii<4;ii++) st2 = "0"+st2;
                        ft = ft+st2+": ";
                        xc = 0;
                    }
                }
                val = fs.read();
            }
            
            // Pads a short last row so its text column lines up with full rows. Each missing byte
            // adds three spaces, and position 8 adds four if the group gap was not written. With
            // xc = 5 that is 10 × 3 + 4 = 34 spaces.
            if (xc > 0)
            {
                for (int ii=xc;ii<16;ii++)
                {
                    if (ii == 8 && xc < 8) ft = ft+"    ";
                    else ft = ft+"   ";
                }
                tc = "";
                for (int ii=0;ii<xc;ii++)
                {
                    if (chars[ii] < 32||chars[ii] >= 127) tc = tc+".";
                    else tc = tc+(char)chars[ii];
                }
                ft = ft+"  '"+tc+"'\n";
                
                ta.appendText(ft);
                
            }
            
            // Moves the caret to the start so the view opens at the top of the dump.
            ta.setCaretPosition(0);
            fs.close();
        }
        catch (IOException io)
        {
            System.out.print("Error occurred while reading file!");
            ta.appendText("\nError occurred while reading file!\n");
            try
            {
                fs.close();
            }
            catch (IOException e)
            {
            }
        }
        
    }
    
    public static void main(String argv[])
    {
        // The window is 600 by 500, and closing it exits the program.
        HexView HV = new HexView("HexView");
        HV.setSize(600,500);
        HV.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        HV.show();
    }
}
