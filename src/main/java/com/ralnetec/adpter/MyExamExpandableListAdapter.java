/*
 * Backs an expandable list of exams. Each MyExam in ListDataHead is one group row with a cover
 * image, a name, an end time and action buttons, and its single child row shows that exam's
 * description. The constructor's type picks the group layout, and only type 1 wires the take-exam
 * and grade buttons. The arrow button does not expand anything here: it posts what=0 to the
 * caller's Handler. Starting an exam goes through a confirmation dialog whose confirm button hands
 * an ExamActivity intent to the Close callback, and mpostion carries the clicked group from the
 * exam button to that dialog.
 */
package com.ralnetec.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetec.Activity.ClassExerciseActivity;
import com.ralnetec.Activity.ExamActivity;
import com.ralnetec.Activity.TestResult;
import com.ralnetec.Widget.CustomDialog;
import com.ralnetec.bean.MyExam;
import com.ralnetec.zhongqing.ClassDetailsActivity;
import com.ralnetec.zhongqing.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyExamExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group data. A group's position in this list is both its index and its id.
     */
    protected List<MyExam> ListDataHead;
    protected LayoutInflater inflater;
    /**
     * Only getChild reads this map. The views never use it, since the child row is built from the
     * group's MyExam.
     */
    private HashMap<Integer, List<String>> listDataChild;
    private Handler mHandler;
    /**
     * Group layout resource. Click handlers compare it with R.layout.item5_group to tell the exam
     * variant apart.
     */
    int id_type;
    private int type;
    private String message;
    /**
     * Group position of the last exam-button click. dialog reads it on confirm, so it must be set
     * before dialog(...,1) is shown.
     */
    int mpostion;
    //imageview下箭头的变化
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, ImageView> img_icon = new HashMap<Integer, ImageView>();
    /**
     * Receives the exam intent on confirm. setClose must be called before a what=1 dialog is
     * confirmed, because dialog calls close.close without a null check.
     */
    public Close close;
    private SharedPreferences sp;

    public MyExamExpandableListAdapter(Context context, List<MyExam> ListDataHead, HashMap<Integer, List<String>> listDataChild, Handler mHandler, int type, SharedPreferences sp) {
        this.sp = sp;
        // ListDataHead must be non-null, since size() is called on it first.
        Log.i("", "ListDataHead=" + ListDataHead.size());
        this.ListDataHead = ListDataHead;
        this.mHandler = mHandler;
        this.context = context;
        this.listDataChild = listDataChild;
        this.type = type;
        // type 1 selects item5_group and any other value selects item4_group; for example, type 0
        // gives item4_group.
        if (type == 1) {
            id_type = R.layout.item5_group;
        } else {
            id_type = R.layout.item4_group;
        }
        // Without a context the inflater stays null, and both view holders inflate through it.
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewCHold = null;
        if (convertView == null) {
            viewCHold = new ChildViewHolder();
            convertView = viewCHold.view;
            convertView.setTag(viewCHold);
        }
        viewCHold = (ChildViewHolder) convertView.getTag();
        viewCHold.item_TextView7.setText("考试说明");
        viewCHold.textView8.setText(ListDataHead.get(groupPosition).getDescription());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each group has exactly one child, the description row, whatever listDataChild holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return ListDataHead.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return ListDataHead.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupViewHolder viewGHold = null;
        if (convertView == null) {
            viewGHold = new GroupViewHolder();
            convertView = viewGHold.view;
            convertView.setTag(viewGHold);
        }
        if (ListDataHead.get(groupPosition) != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // An empty URI and a failed load both fall back to img_course_error.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.img_course_error)
                    .showImageOnFail(R.drawable.img_course_error).build();
            Log.i("", "" + ListDataHead.get(groupPosition).getImg_path());
            // Images are requested for every row, new or recycled, so each row shows its own exam.
            GroupViewHolder imgHold = (GroupViewHolder) convertView.getTag();
            imageLoader.displayImage(
                    ListDataHead.get(groupPosition).getImg_path(),
                    imgHold.imageview, options);
        }
        viewGHold = (GroupViewHolder) convertView.getTag();
        viewGHold.textView1.setText(ListDataHead.get(groupPosition).getName());
        final ImageView img = viewGHold.open_close;
        // If the end time contains "00:00:00", that part is replaced by the "日止" suffix, so "X
        // 00:00:00" becomes "X 日止". Other times are shown unchanged.
        viewGHold.textView4.setText(ListDataHead.get(groupPosition).getEnd_time().replace("00:00:00", "日止"));
        // Swaps the arrow to the pack-up icon, records it in img_icon under this group, and sends what=0
        // with arg1=groupPosition to the handler.
        viewGHold.textView5.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                img.setBackground(context.getResources().getDrawable(R.drawable.pack_up_icon));
                img_icon.put(groupPosition, img);
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = groupPosition;
                mHandler.sendMessage(msg);
            }
        });
        // For the exam layout this opens the exercise screen with courseId put as getId returns
        // it. Otherwise it opens class details with the id and name as strings and MyClassActivity
        // as from_activity.
        viewGHold.textView6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (id_type == R.layout.item5_group) {
                    Intent intent = new Intent(context, ClassExerciseActivity.class);
                    intent.putExtra("courseId", ListDataHead.get(groupPosition).getId());
                    intent.putExtra("from", "exam");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ClassDetailsActivity.class);
                    intent.putExtra("class_id", "" + ListDataHead.get(groupPosition).getId());
                    intent.putExtra("class_title", "" + ListDataHead.get(groupPosition).getName());
                    intent.putExtra("from_activity", "MyClassActivity");
                    context.startActivity(intent);
                }
            }
        });
        // Only the item5_group variant wires the exam and grade buttons.
        if (id_type == R.layout.item5_group) {
            viewGHold.textView7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: is_test "0" means no exam, then the deadline, then
                    // the attempt count. Only the last branch offers a dialog that can start the
                    // exam.
                    mpostion = groupPosition;
                    if (ListDataHead.get(groupPosition).getIs_test().equals("0")) {
                        dialog("暂无考试", 0);
                    } else {
                        // getYear is parsed as epoch milliseconds and compared with now, and any
                        // positive difference means the deadline has passed. A non-numeric value
                        // throws NumberFormatException.
                        if (new Date().getTime() - Long.parseLong(ListDataHead.get(groupPosition).getYear()) > 0) {
                            dialog("你已经过了考试日期!", 0);
                        } else {
                            // Two attempts are allowed, so a count of 2 leaves none. A count of 1
                            // gives 2 - 1 = 1 remaining chance and a what=1 dialog that can start
                            // the exam.
                            if (ListDataHead.get(groupPosition).getCreator_userid() == 2) {
                                message = "您的考试次数已用完！";
                                dialog(message, 0);
                            } else {
                                //学生已经考试的次数以getCreator_userid表示
                                int i = 2 - ListDataHead.get(groupPosition).getCreator_userid();
                                message = "您还有" + i + "次机会!";
                                dialog(message, 1);
                            }
                        }
                    }
                }

            });
            viewGHold.textView8.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An attempt count of 0 means there is no result yet. Any other count opens
                    // TestResult with the stored username (default "未登录"), the course id as a
                    // string and what "0".
                    int i = ListDataHead.get(groupPosition).getCreator_userid();
                    if (i == 0) {
                        dialog("你还未参加考试，暂无成绩！", 0);
                    } else {
                        Intent intent = new Intent(context, TestResult.class);
                        intent.putExtra("name", sp.getString("username", "未登录"));
                        intent.putExtra("courseId", "" + ListDataHead.get(groupPosition).getId());
                        intent.putExtra("what", "0");
                        context.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        // Ids are positions, so they change whenever ListDataHead is reordered.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds one inflated group row and its views. It inflates id_type, so the layout follows the
     * adapter's type.
     */
    class GroupViewHolder {
        public View view;
        public TextView textView1; //标题
        public TextView textView2;
        public TextView textView3;
        public TextView textView4; //结束自
        public TextView textView5;
        public TextView textView6; //刷题按钮
        public TextView textView8; //成绩
        public ImageView imageview; //图片
        public ImageView open_close; //开闭按钮
        public TextView textView7; //考试按钮
        public GroupViewHolder() {
            this.view = inflater.inflate(id_type, null);
            this.textView1 = (TextView) view.findViewById(R.id.item_TextView1);
            this.textView2 = (TextView) view.findViewById(R.id.item_TextView2);
            this.textView3 = (TextView) view.findViewById(R.id.item_TextView3);
            this.textView4 = (TextView) view.findViewById(R.id.item_TextView4);
            this.textView5 = (TextView) view.findViewById(R.id.item_TextView5);
            this.textView6 = (TextView) view.findViewById(R.id.item_TextView6);
            this.imageview = (ImageView) view.findViewById(R.id.item_imageView);
            this.textView8 = (TextView) view.findViewById(R.id.item_TextView8);
            this.open_close = (ImageView) view.findViewById(R.id.open_close);
            this.textView7 = (TextView) view.findViewById(R.id.item_TextView7);
        }
    }

    /**
     * Holds one inflated item4_child row. getChildView fills only item_TextView7 and textView8.
     */
    class ChildViewHolder {
        public View view;
        public TextView item_TextView7;
        public TextView textView8;
        public TextView textView9;
        public TextView textView10;

        public ChildViewHolder() {
            this.view = inflater.inflate(R.layout.item4_child, null);
            this.item_TextView7 = (TextView) view.findViewById(R.id.item_TextView7);
            this.textView8 = (TextView) view.findViewById(R.id.item_TextView8);
            this.textView9 = (TextView) view.findViewById(R.id.item_TextView9);
            this.textView10 = (TextView) view.findViewById(R.id.item_TextView10);
        }
    }

    /**
     * Shows a two-button CustomDialog. The positive slot is labelled "取消" and only dismisses. The
     * negative slot is labelled "确定"; when what is not 0 it builds an ExamActivity intent for the
     * group in mpostion and passes it to close instead of starting it here.
     */
    public void dialog(String mesage, final int what) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(mesage);
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (what == 0) {
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(context, ExamActivity.class);
                    intent.putExtra("courseId", ListDataHead.get(mpostion).getId());
                    intent.putExtra("from", "exam");
                    dialog.dismiss();
                    close.close(intent);
                }
            }
        });
        builder.create().show();
    }

    public void setClose(Close colose) {
        this.close = colose;
    }

    public interface Close {
        void close(Intent intent);
    }
}
