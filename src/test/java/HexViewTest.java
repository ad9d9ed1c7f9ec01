/*
 * Tests HexView with JUnit. One test starts the program through main and checks the visible
 * frame's title, size, menu, font and close behavior. The other tests write bytes to a temporary
 * file, load it with LoadFile and compare the whole text area with the expected dump. After each
 * test the field's HexView is disposed.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HexViewTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own HexView,
     * which close disposes.
     */
    HexView HV = new HexView("HexView");

    @After
    public void close()
    {
        HV.dispose();
    }

    @Test
    public void startOpensWindowThatExitsOnClose()
    {
        HexView.main(new String[0]);
        HexView started = null;
        // The loop keeps the last visible frame it finds, which is taken to be the window main
        // opened.
        for (Frame f : Frame.getFrames())
        {
            if (f.isVisible()) started = (HexView) f;
        }
        try
        {
            assertEquals("HexView", started.getTitle());
            assertEquals(new Dimension(600, 500), started.getSize());
            Menu file_menu = started.getMenuBar().getMenu(0);
            assertEquals("File", file_menu.getLabel());
            assertEquals("Open", file_menu.getItem(0).getLabel());
            assertEquals("Quit", file_menu.getItem(1).getLabel());
            assertEquals("Monospaced", started.ta.getFont().getName());
            assertEquals(JFrame.EXIT_ON_CLOSE, started.getDefaultCloseOperation());
        }
        finally
        {
            started.dispose();
        }
    }

    /**
     * Writes the bytes to a new temporary file, loads that file, and returns the dump the text
     * area shows.
     */
    String load(byte[] data) throws Exception
    {
        File f = tmp.newFile();
        Files.write(f.toPath(), data);
        HV.LoadFile(f.getPath());
        return HV.ta.getText();
    }

    @Test
    public void showsFullAndPartialRows() throws Exception
    {
        // There are 20 bytes, so they fill one row of 16 and leave a row of 4. Bytes outside
        // printable ASCII show as dots, and the short row is padded so its quoted text lines up.
        byte[] data = {0x00, 0x0a, 0x7f, (byte) 0xff, 'A', 'B', 'C', 'D', 'a', 'b', 'c', 'd',
            '0', '1', '2', '3', '~', ' ', 0x1f, (byte) 0x80};
        assertEquals(
            "0000: 00 0a 7f ff 41 42 43 44  61 62 63 64 30 31 32 33   '....ABCDabcd0123'\n"
          + "0010: 7e 20 1f 80                                        '~ ..'\n",
            load(data));
    }

    @Test
    public void lastRowOfEightBytesLinesUp() throws Exception
    {
        // With 24 bytes the second row holds exactly 8 bytes, which ends before the double space
        // in the middle of the row.
        assertEquals(
            "0000: 41 42 43 44 45 46 47 48  49 4a 4b 4c 4d 4e 4f 50   'ABCDEFGHIJKLMNOP'\n"
          + "0010: 51 52 53 54 55 56 57 58                            'QRSTUVWX'\n",
            load("ABCDEFGHIJKLMNOPQRSTUVWX".getBytes("US-ASCII")));
    }

    @Test
    public void stopsAfter0x1000Bytes() throws Exception
    {
        // The 0x1000 'A' bytes fill 256 rows of 16. The 20 'B' bytes past the limit must not
        // appear, and the limit message follows the last row.
        byte[] data = new byte[0x1000 + 20];
        Arrays.fill(data, (byte) 'A');
        Arrays.fill(data, 0x1000, data.length, (byte) 'B');
        StringBuilder expected = new StringBuilder();
        for (int row = 0; row < 256; row++)
        {
            // The offset is row*16 as four hex digits, so row 255 gives 0ff0.
            expected.append(String.format("%04x: 41 41 41 41 41 41 41 41  41 41 41 41 41 41 41 41"
                + "   'AAAAAAAAAAAAAAAA'\n", row * 16));
        }
        expected.append("\nMaximum file that can be loaded is currently 0x1000.\n");
        assertEquals(expected.toString(), load(data));
    }
}
