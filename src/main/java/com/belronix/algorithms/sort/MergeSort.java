package com.belronix.algorithms.sort;

/**
 * Implentation of Merge sort algorithm.
 * Merge sort demonstrate divide and conquer technique
 * 1) Divide the array in 2 halves
 * 2) Sort each half independently
 * 3) Merge 2 sorted halves into one sorted array
 *
 */

public class MergeSort {
	
	int values[];
	
	/**
	 * Stores the array so the recursive calls share it; start and end are both inclusive indices.
	 */
	public void sort(int values[], int start, int end){
		
		this.values = values;
		
		recursiveSort(start, end);
	}
	
	public void recursiveSort(int start, int end){
		
		if(start != end)//Check if the list has only one element
		{
			//both middle and end can be included in either first half or last
			int middle = (start + end)/2;
			
			// Both halves must be in order before the merge step below combines them.
			recursiveSort(start, middle);
			recursiveSort(middle+1, end);
			sortSublist	(start, middle, end);
		}
		
	}
	
	public void sortSublist(int start, int middle, int end){
		
	}

}
