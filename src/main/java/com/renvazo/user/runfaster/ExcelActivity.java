/*
 * Reads the first sheet of an Excel workbook from external storage and shows it as text. The field
 * initialiser calls read() while the activity is being constructed, before onCreate. onCreate then
 * joins each row's cells with commas, one row per line, into the TextView.
 */
package com.renvazo.user.runfaster;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class ExcelActivity extends Activity {
	/**
	 * Declared before arrays, so it is already set when read() runs during field initialisation.
	 */
	String dbStr = Environment.getExternalStorageDirectory()+"/SGT.xlsx";
	// set in onCreate, the application context is not available during construction
	Context context;
	String yourFilePath;

	File file;
	String strHyouji = "";
	/**
	 * Runs at construction. strHyouji above is initialised first, so error text that read()
	 * appends to it is kept until onCreate.
	 */
	String[][] arrays = read();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_excel);
		context = getApplicationContext();
		yourFilePath = context.getFilesDir() + "/SGT.xlsx";
		file = new File(yourFilePath);
		System.out.println("********file*******"+file);
		System.out.println("********filedirectory*******"+context.getFilesDir());


		// A failed read replaces any appended error text with "no such file".
		if(arrays == null) {
			strHyouji = "no such file";
		} else {
			for (String[] arr:arrays) {
				for(String temp:arr) {
					// Each cell is followed by a comma, so a row of "a" and "b" becomes "a,b," and
					// then a newline.
					strHyouji = strHyouji + temp + ",";
				}
			strHyouji = strHyouji + "\n";
			} 
		}

		TextView textView = (TextView)findViewById(R.id.textView1);
		textView.setText(strHyouji);
	}
	
	public String[][] read() {
		Workbook workbook = null;
		
		try {
			//WorkbookSettingsオブジェクト
			WorkbookSettings settings = new WorkbookSettings();
			settings.setGCDisabled(true);

			//Workbookオブジェクト
			workbook = Workbook.getWorkbook(new File(dbStr), settings);

			//0番目のSheet(シートを指定)
			Sheet sheet = workbook.getSheet(0);

			int rows = sheet.getRows();

			String[][] result = new String[rows][];
			for(int a = 0; a < rows; a++) {
				Cell[] cells = sheet.getRow(a);

				// Rows may differ in length; each inner array is sized to what getRow returns for
				// that row.
				result[a] = new String[cells.length];
				for(int b = 0; b < cells.length; b++) {
					result[a][b] = cells[b].getContents();
				}
			}
			return result;
		} catch (BiffException e) {
			strHyouji = strHyouji + e.toString();
			return null;
		} catch (IOException e) {
			strHyouji = strHyouji + e.toString();
			return null;
		} catch (Exception e) {
			strHyouji = strHyouji + e.toString();
			return null;
		} finally {
			// Closes the workbook on every path, including the ones that return null.
			if(workbook != null) {
				workbook.close();
			}
		}
	}

}
