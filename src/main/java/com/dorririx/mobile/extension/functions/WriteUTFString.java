/*
 * Writes a string to a file as UTF-8, creating the file or replacing its contents, and reports the
 * outcome to the caller as an FRE object built by FREObjectUtil.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class WriteUTFString implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) { // filePath:String, text:String
        String filePath;
        String text;
        try {
            filePath = args[0].getAsString();
            text = args[1].getAsString();

            // A null path or text returns null and leaves the file untouched, unlike read
            // failures, which return an error object.
            if (filePath == null || text == null) {
                return null;
            }
        } catch (Exception e) {
            return FREObjectUtil.getErrorObject("Failure - WriteUTFString: " + e.toString());
        }

        PrintWriter writer = null;
        try {
            writer = new PrintWriter(filePath, "UTF-8");
            writer.print(text);
            writer.flush();
        } catch (UnsupportedEncodingException e) {
            return FREObjectUtil.getStringObject("Failure - WriteUTFString: " + e.toString());
        } catch (FileNotFoundException e){
            return FREObjectUtil.getStringObject("Failure - WriteUTFString: " + e.toString());
        } finally {
            if (writer != null) {
                writer.close();
            }
        }

        return FREObjectUtil.getResponseObject("success");
    }
}
