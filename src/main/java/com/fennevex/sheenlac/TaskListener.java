package com.fennevex.sheenlac;

/**
 * Callbacks around a background task. onPostExecute receives the task's result as a plain Object.
 */
public interface TaskListener 
{
	/*
	 * Tag defined to execute some pre-task part before the background task is to be executed
	 * eg- we may show progress dialog before start executing
	 * background operation
	 */
	public void onPreExecute();
	/*
	 * Callback for operation after background task is executed
	 * 
	 */
	public void onPostExecute(Object obj);
}
