/*
 * One page holding a single photo. Static setters keep the selection (latest, test mode, event and
 * championship ids), shared by every instance. onCreateView rebuilds the list from DataManager
 * with the same priority as PhotoViewPagerActivity and loads the entry at argument
 * "PicturePosition". The setters must run before pages are created.
 */
package com.fennovex.sybelia2015;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sybelia.control.AsyncTouchImageView;
import com.sybelia.model.Links;

import java.util.List;

public class PhotoViewerFragment extends  Fragment
 {

     /**
      * Static fields are not saved in the fragment's arguments, so a recreated page reads whatever
      * values were set last.
      */
     private  static boolean showLatest;
     private  static int eventId;
     private  static int championshipId;
     private  static boolean testMode;

    public static void setShowLatest(boolean showLatest) {
        PhotoViewerFragment.showLatest = showLatest;
    }

     public static void setEventId(int eventId) {
         PhotoViewerFragment.eventId = eventId;
     }

     public static void setChampionshipId(int championshipId) {
         PhotoViewerFragment.championshipId = championshipId;
     }

     public static void setTestMode(boolean testMode) {
         PhotoViewerFragment.testMode = testMode;
     }


     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.image_detail, null);
         // Must index inside the list chosen below.
         int position = getArguments().getInt("PicturePosition");

         AsyncTouchImageView imageView = (AsyncTouchImageView) view.findViewById(R.id.photoDetailView);
         ProgressBar progress = (ProgressBar) view.findViewById(R.id.photoDetailProgress);
         imageView.setProgressBar(progress);
         DataManager modelData = DataManager.getInstance();
         List photos;
         if(showLatest){
            photos = modelData.getStandings();
         }else if(testMode){
             photos = modelData.getAllStandings(eventId);
         }else{
             photos = modelData.getPhotos(eventId,championshipId);
         }
         // The image URL comes from getResults(), while the activity's caption uses
         // getHighlights() of the same entry.
         imageView.setImageUrl(((Links)photos.get(position)).getResults());

         return (view);
     }
}
