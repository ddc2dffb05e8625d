/*
 * A servlet whose GET handler beeps through AWT, shows a Swing dialog and writes the audio mixer
 * count, and whose finalizer calls AWT.
 */
import java.awt.Toolkit;
import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sound.sampled.AudioSystem;
import javax.swing.JOptionPane;

public class SampleServlet extends HttpServlet {

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(null, "Requested");
        // Writes, for example, "3 mixers" when AudioSystem reports three mixer infos.
        response.getWriter().println(AudioSystem.getMixerInfo().length + " mixers");
    }

    protected void finalize() {
        Toolkit.getDefaultToolkit().sync();
    }
}
