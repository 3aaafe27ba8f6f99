/*
 * Robolectric tests of the backups that drawer positions 4 and 5 make and restore. Export writes a
 * copy of the "rcTimer" database into the "RC Timer" folder on external storage. Import lists the
 * copies in that folder and replaces the database with the chosen one. Before each test,
 * Environment's data directory is pointed at a temporary tree that mirrors a phone's layout, and
 * after each test it is put back.
 */
package com.dorbelio.rctimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    private File originalDataDirectory;
    /**
     * Export writes into this folder and the import list reads from it, so the tests count and
     * name backups here.
     */
    private final File backups = new File(Environment.getExternalStorageDirectory(), "RC Timer");

    /**
     * Lays the device out as a phone's: Environment.getDataDirectory()/data/com.dorbelio.rctimer is
     * the app's own data folder, where its database lives.
     */
    @Before
    public void layOutTheDataFolder() throws IOException {
        // This static field is kept so that the @After method can restore it. Without that step,
        // later tests in the same JVM would still see the temporary tree.
        originalDataDirectory = ReflectionHelpers.getStaticField(Environment.class, "DIR_ANDROID_DATA");
        File data = Files.createTempDirectory("android-data").toFile();
        new File(data, "data").mkdirs();
        // The link makes data/data/com.dorbelio.rctimer under the fake data directory resolve to
        // Robolectric's real app data folder, where the database file lives.
        Files.createSymbolicLink(new File(data, "data/com.dorbelio.rctimer").toPath(),
                RuntimeEnvironment.getApplication().getDataDir().toPath());
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
    }

    @After
    public void restoreTheDataFolder() {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", originalDataDirectory);
    }

    @Test
    public void exportsTheDatabaseToATimestampedFile() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 4);
        assertEquals("Base de datos exportada", ShadowToast.getTextOfLatestToast());
        File[] files = backups.listFiles();
        assertEquals(1, files.length);
        // The name must be eight digits, an underscore, six digits and ".db", with nothing else
        // around it.
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.db"));
        // A copy is taken to be whole when its byte length equals the live database file's.
        assertEquals(main.getDatabasePath("rcTimer").length(), files[0].length());
    }

    @Test
    public void importsAChosenBackup() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        DriversTest.addDriver(main, "Ana", "Pérez", "Rayo");
        // The export happens while only Ana is stored, and Luis is added afterwards. A restored
        // list that holds only Ana therefore shows that the import replaced the data rather than
        // merging it.
        Ui.drawer(main, 4);
        DriversTest.addDriver(main, "Luis", "Gómez", "Turbo");
        Ui.drawer(main, 1);
        assertEquals(Arrays.asList("Ana Pérez", "Luis Gómez"), Ui.rows(main, R.id.listView_drivers));

        Ui.drawer(main, 5);
        AlertDialog list = Ui.dialog();
        assertEquals("Selecciona una copia de seguridad", shadowOf(list).getTitle());
        // Row 0 of the chooser must be the file name of the single backup in the folder.
        assertEquals(backups.listFiles()[0].getName(), list.getListView().getAdapter().getItem(0));
        shadowOf(list).clickOnItem(0);
        Ui.idle();
        // Choosing a file is not enough: the import only runs after this second dialog is
        // confirmed with its positive button.
        Ui.press(Ui.dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Base de datos importada", ShadowToast.getTextOfLatestToast());
        // After the import the screen is back on the racing list, titled "Carreras".
        assertEquals("Carreras", main.getActionBar().getTitle());
        Ui.drawer(main, 1);
        assertEquals(Arrays.asList("Ana Pérez"), Ui.rows(main, R.id.listView_drivers));
    }

    @Test
    public void importWithoutBackupsOnlySaysSo() {
        MainActivity main = Ui.start();
        Ui.drawer(main, 1);
        // Old dialogs are cleared so that the empty alert list below covers only the import
        // attempt.
        Ui.resetDialogs();
        Ui.drawer(main, 5);
        assertEquals("No hay copias de seguridad", ShadowToast.getTextOfLatestToast());
        assertTrue(Ui.alerts().isEmpty());
        // With no backups the import only shows a toast and leaves the user on the drivers
        // section.
        assertEquals("Pilotos", main.getActionBar().getTitle());
    }
}
