/*
 * Writes a file or a whole directory tree into one zip archive. ZipFolder opens the output stream
 * and passes the source's parent and name to ZipFiles. It finishes and closes the archive once the
 * recursion returns. ZipFiles copies each regular file into its own entry in 4 KB chunks and
 * recurses into each directory's children.
 */
package com.alibaba.gov.android.library.demo.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FileUtils {
    fun ZipFolder(srcFileString :String ,zipFileString:String){

        val zipfile = File(zipFileString)
        val outZip = ZipOutputStream(FileOutputStream(zipfile))
        val file = File(srcFileString)
        ZipFiles(file.parent + File.separator,file.name,outZip)
        outZip.finish()
        outZip.close()
        println("zip finish")
    }

    fun ZipFiles(folderString:String,fileString: String,zipOutputSteam:ZipOutputStream){
        // Entry names are only the bare file name, so the archive is flat. For example, zipping
        // /data/logs that holds sub/a.txt yields the entry a.txt. Two files with the same name in
        // different folders make putNextEntry throw ZipException.
        val file = File(folderString+fileString)

        if (file.isFile){
            println("fileString : $fileString")
            val zipEntry = ZipEntry(fileString)
            val inputStream = FileInputStream(file)
            zipOutputSteam.putNextEntry(zipEntry)

            var len : Int
            val buffer = ByteArray(4096)

            while(true){
                len = inputStream.read(buffer)
                println("len = $len")
                if(len!=-1)
                    zipOutputSteam.write(buffer,0,len)
                else
                    break;
            }
            zipOutputSteam.closeEntry()
            inputStream.close()

        }else{
            val fileList = file.list()
            // 若file是空文件夹
            if (fileList.size <= 0) {
                // An empty directory still gets an entry, named by its bare name plus a separator.
                val zEntry = ZipEntry(fileString + File.separator)
                zipOutputSteam.putNextEntry(zEntry)
                zipOutputSteam.closeEntry()
            }

            for (i in fileList.indices) {
                ZipFiles(folderString + fileString + "/", fileList[i], zipOutputSteam);
            }
        }
    }
}
