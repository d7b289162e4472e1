package selritia.game.utils.c;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a string backup to a file on external storage; when storage is not writable it only logs.
 */
public final class RmsBackup
{
	private static Activity			activity;

	/* external storage writable/available flag */
	private static boolean			externalAvailable	= false;
	private static boolean			externalWritable	= false;

	private static String storageState = "";

	private static String backupFileName   = "RMSBackup.txt";
	private static String subDirectory = "";

	/**
	 * Call before saveFile. subDir is appended to the storage root unchanged, so "/game" gives the
	 * folder game under the root.
	 */
	public static void configure(final Activity activity, final String subDir,
			final String backupFileName)
	{
		RmsBackup.activity			= activity;
		RmsBackup.backupFileName	= backupFileName;
		RmsBackup.subDirectory		= subDir;
	}
	
	public static void saveFile(final String rmsString)
	{
		// Check the available storage
		storageState = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED allows writing; read-only mounts and every other state skip the
		// write.
		if (Environment.MEDIA_MOUNTED.equals(storageState))
		{
			// We can read and write
			externalWritable	= true;
			externalAvailable	= true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState))
		{
			// We can only read
			externalAvailable	= true;
			externalWritable	= false;
		}
		else
		{
			// storage not available
			externalWritable	= false;
			externalAvailable	= false;
		}

		System.out.println("~ RMSBackupUtils: mExternalStorageWriteable " + externalWritable + " "
								+ "mExternalStorageAvailable " + externalAvailable);
		
		if (externalWritable)
		{
			// mkdirs may fail; opening the file then throws FileNotFoundException, which is caught
			// below.
			File moduleDir = new File(Environment.getExternalStorageDirectory() + subDirectory);
			// Create module dir path if it is necessary
			if (!moduleDir.exists()) moduleDir.mkdirs();

			// create the save file
			File backupFile = new File(moduleDir, backupFileName);

			// make a binary byte array out of the RMS string
			byte[] data		= rmsString.getBytes();

			// The bytes use the platform default charset. Each call replaces the whole file, since
			// FileOutputStream truncates it.
			try
			{
				// write the RMS string to a file; closed even when writing fails
				try (FileOutputStream out = new FileOutputStream(backupFile)) {
					out.write(data);
					out.flush();
				}
			}
			catch (FileNotFoundException e)
			{
				System.out.println("~ RMSBackupUtils - SaveFile: FileNotFoundException");
			}
			catch (IOException e)
			{
				System.out.println("~ RMSBackupUtils - SaveFile: IOException");
			}
		}
		else
		{
			System.out.println("~ RMSBackupUtils - SaveFile: storage read only");
		}
	}
}
