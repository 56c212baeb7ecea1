package com.lanvadex.updater.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AsyncStreamCapture implements Runnable {
    InputStream _in;
    ByteArrayOutputStream _out;
    Throwable _error;
    Thread th;
    
    /**
     * The reader thread starts at construction, so the stream is drained while the caller waits on
     * the process.
     */
    AsyncStreamCapture(InputStream in) {
	_in = in;
	_out = new ByteArrayOutputStream();
	th = new Thread(this);
	th.start();
    }
    
    /**
     * run holds this object's lock while reading; getContent waits for the reader thread to end.
     * Only an IOException is kept as the pending error.
     */
    public synchronized void run() {
	try
	    {
		byte[] buf = new byte[255];
		int numRead = _in.read(buf);
		while (numRead != -1)
		    {
			_out.write(buf, 0, numRead);
			numRead = _in.read(buf);
		    }
	    }
	catch (IOException e)
	    {
		_error = e;
	    }
    }
    
    public synchronized boolean isErrorPending()
    {
	return (_error != null);
    }

    public synchronized Throwable getError()
    {
	return _error;
    }

    public byte[] getContent()
    {
	try { th.join(); } catch (InterruptedException e) { }
	return _out.toByteArray();
    }
}
