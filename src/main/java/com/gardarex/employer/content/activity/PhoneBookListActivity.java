/*
 * Lets the user pick one phone contact and returns it to the caller as the activity result.
 * onCreate binds the views, wires the side letter bar, the search box and the row clicks, then
 * loadContacts reads name and number pairs from the contacts provider on an io thread. Back on the
 * main thread, each entry gets an initial letter, the list is sorted and the adapter is installed.
 * Until that adapter exists, filtering and side-bar jumps return without doing anything. Typing
 * narrows the list by name substring or pinyin initials, and tapping a row finishes with RESULT_OK
 * and the "phoneBook" extra.
 */
package com.gardarex.employer.content.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.view.ClearEditText;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.adapter.PhoneBookAdapter;
import com.gardarex.employer.content.bean.PhoneBookBean;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.PinyinInitials;
import com.gardarex.employer.content.utils.SortLetterComparator;
import com.gardarex.employer.content.view.SideBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录选择添加
 */
public class PhoneBookListActivity extends BaseConfigActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listivew)
    ListView sortListView;
    @BindView(R.id.sidrbar)
    SideBar sideBar; //右侧指示器
    @BindView(R.id.dialog)
    TextView dialog; //中间显示所属首字母
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.clearEditText)
    ClearEditText mClearEditText;
    /**
     * Shared by the initial load and every filter pass, so the full list and any filtered list
     * come out in the same order.
     */
    private SortLetterComparator<PhoneBookBean> comparator; //根据拼音进行排序
    /**
     * Master list: filled by the provider query, replaced by the onNext value and then by the
     * fillSortLetters result; every filter pass reads from it.
     */
    private List<PhoneBookBean> phoneBooks = new ArrayList<>(); //所有通讯录
    private PhoneBookAdapter adapter;
    /**
     * Held from onSubscribe so onDestroy can cut the subscription and keep callbacks from reaching
     * a destroyed activity.
     */
    private Disposable disposable;
    /**
     * Bound to the back image through the view binding.
     */
    @OnClick({R.id.imgv_back})
    public void goBack(){
        removeFromStack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_book_list);
        ButterKnife.bind(this);
        tv_title.setText("选择添加");

        // Must exist before loadContacts completes, because onComplete sorts with it.
        comparator = new SortLetterComparator<>();
        sideBar.setTextView(dialog); //设置指示器

        bindListeners();

        // Started last, so the comparator and all listeners are in place before any result
        // arrives.
        loadContacts();
    }

    /*
     * 将返回的PhoneBookBean转为添加sortLetters属性，并保存在集合里
     * @param phoneBooks 返回的PhoneBookBean集合
     * @return  返回保存了添加属性之后的新集合
     */
    private List<PhoneBookBean> fillSortLetters(List<PhoneBookBean> phoneBooks){
        // Changes each bean in place and collects the same objects into a new list in input order.
        // The letter is the first character of the pinyin initials, upper-cased; for example,
        // initials "zs" give "Z".
        List<PhoneBookBean> letterBooks = new ArrayList<>();
        PhoneBookBean bean;
        for (int i = 0; i< phoneBooks.size(); i++){
            bean = phoneBooks.get(i);
            String firstLetter = PinyinInitials.getInitials(phoneBooks.get(i).getName()).substring(0,1).toUpperCase();//获取字符串的首字母
            // Anything outside A–Z becomes "#". For example, a name whose initials start with "3"
            // gets "#".
            bean.setSortLetters(firstLetter.matches("[A-Z]") ? firstLetter.toUpperCase() : "#");
            letterBooks.add(bean);
        }
        return letterBooks;
    }

    //加载通讯录
    private void loadContacts(){
        // Emits the whole list once and then completes. subscribeOn runs the query off the main
        // thread, and observeOn moves the callbacks onto it so they can touch views.
        Observable.create(new ObservableOnSubscribe<List<PhoneBookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhoneBookBean>> e) throws Exception {
                String[] projection ={ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER };//查询的列
                ContentResolver cr =getContentResolver();
                // No selection and no sort order, so every phone row is returned in the provider's
                // default order; a contact with two numbers yields two entries.
                Cursor cursor =cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,null, null, null );//查询
                while (cursor.moveToNext()){    //将结果添加到集合中
                    //获取索引
                    int name_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int number_index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    //获取数据
                    String name = cursor.getString(name_index);
                    String number = cursor.getString(number_index);
                    PhoneBookBean phoneBookBean = new PhoneBookBean(name,number);
                    // Rows go straight into the field, so the emitted list is the same object that
                    // onNext later assigns.
                    phoneBooks.add(phoneBookBean);
                }
                cursor.close(); //关闭游标
                // Emitted only after the cursor is closed, as one complete list.
                e.onNext(phoneBooks);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PhoneBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs on the subscribing (main) thread before the query starts, so the
                        // loading dialog covers the whole load.
                        ProgressDialogManager.getInstance().showLoading(PhoneBookListActivity.this);
                        disposable= d;
                    }

                    @Override
                    public void onNext(List<PhoneBookBean> value) {
                        phoneBooks = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error no adapter is created, so the search box and the side bar stay
                        // inert.
                        ProgressDialogManager.getInstance().dismissDialog();
                    }

                    @Override
                    public void onComplete() {
                        ProgressDialogManager.getInstance().dismissDialog();
                        // Letters are assigned before sorting, and the adapter is built only after
                        // that, so it receives the sorted list.
                        phoneBooks = fillSortLetters(phoneBooks); //拼音排序
                        Collections.sort(phoneBooks,comparator);
                        adapter = new PhoneBookAdapter(PhoneBookListActivity.this,phoneBooks);
                        sortListView.setAdapter(adapter);
                    }
                });
    }

    /*
     * 模糊查询通讯录
     * @param filterStr 过滤条件
     */
    private void filterPhoneBooks(String filterStr){
        // Text typed before the load completes is ignored.
        if(adapter == null){
            return;
        }
        List<PhoneBookBean> filterPhoneBooks = new ArrayList<>();
        //若编辑为空，则原分页联系人
        if(TextUtils.isEmpty(filterStr)){
            // With an empty filter the master list itself is passed on, so the sort below reorders
            // it in place.
            filterPhoneBooks = phoneBooks;
        }else{
            filterPhoneBooks.clear();
            for(PhoneBookBean phoneBook : phoneBooks){
                String name = phoneBook.getName();
                //若包含该名字，则加入集合；若包含其首字母
                if(name.indexOf(filterStr.toString()) != -1 || PinyinInitials.getInitials(name).startsWith(filterStr.toString())){
                    filterPhoneBooks.add(phoneBook);
                }
            }
        }
        // Sorted before reaching the adapter, so filtered rows keep the same order as the full
        // list.
        Collections.sort(filterPhoneBooks,comparator);
        adapter.updateContacts(filterPhoneBooks);
    }

    //绑定监听事件
    private void bindListeners() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // Touches on the bar before the list is loaded do nothing.
                        if(adapter == null){
                            return;
                        }
                        //该字母首次出现的位置
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            sortListView.setSelection(position);
                        }

                    }
                });

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterPhoneBooks(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        //点击列表项，返回所选联系人
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //通过列表的adapter获取当前position所对应的对象
                PhoneBookBean phoneBookBean = (PhoneBookBean) parent.getAdapter().getItem(position);
                // The caller reads the chosen bean from the "phoneBook" extra once it sees
                // RESULT_OK.
                setResult(RESULT_OK,new Intent().putExtra("phoneBook",phoneBookBean));

                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of any pending onNext or onComplete after the activity is gone.
        if(disposable != null){
            disposable.dispose();
        }
    }
}
